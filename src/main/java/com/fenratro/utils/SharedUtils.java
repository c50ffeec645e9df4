/*
 * Wraps the private SharedPreferences file "fenratro" in a singleton bound to the application
 * object. getInstance builds a new wrapper whenever FenraTroApplication.getInstance() returns a
 * different object than the one it holds.
 */
package com.fenratro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratro.baseclass.FenraTroApplication;

/** The app's stored values (sign-in data, location), in SharedPreferences. */
public class SharedUtils {
    private static SharedUtils instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("fenratro", Context.MODE_PRIVATE);
    }

    public static synchronized SharedUtils getInstance() {
        if (instance == null || instance.context != FenraTroApplication.getInstance()) {
            instance = new SharedUtils(FenraTroApplication.getInstance());
        }
        return instance;
    }

    /** The stored value, or "" when there is none. */
    public String readString(String key) {
        return preferences.getString(key, "");
    }

    public void writeString(String key, String value) {
        // commit() writes to disk before returning, unlike apply().
        preferences.edit().putString(key, value).commit();
    }
}
