// Stand-in for the DBExecutor local-store library (not served): a real SQLite database with one
// table per entity class, named after the class, a TEXT column per field; values go in as
// parameters (ContentValues).
package com.example.DBExecutor;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DBExecutor {
    private static DBExecutor instance;
    private final Context context;
    private final SQLiteDatabase db;

    private DBExecutor(Context context) {
        this.context = context;
        db = context.openOrCreateDatabase("fenratro.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized DBExecutor getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DBExecutor(app);
        }
        return instance;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private synchronized String table(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (");
        for (Field field : columns(cls)) {
            sql.append(field.getName()).append(" TEXT,");
        }
        sql.setCharAt(sql.length() - 1, ')');
        db.execSQL(sql.toString());
        return cls.getSimpleName();
    }

    public synchronized void deleteAll(Class<?> cls) {
        db.delete(table(cls), null, null);
    }

    public synchronized void insertAll(List<?> list) {
        db.beginTransaction();
        try {
            for (Object item : list) {
                ContentValues values = new ContentValues();
                for (Field field : columns(item.getClass())) {
                    Object value = field.get(item);
                    values.put(field.getName(), value == null ? null : String.valueOf(value));
                }
                db.insert(table(item.getClass()), null, values);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }
}
