/*
 * Static helpers: a cached thread pool shared by every caller, which reuses idle threads and
 * creates new ones as needed, and a short-toast helper.
 */
package com.fenratro.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonTools {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** Runs the task on the app's one shared executor. */
    public static void ThreadPool(Runnable task) {
        POOL.execute(task);
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
