package com.fenratro.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {
    /**
     * Places the dialog's window: its gravity, and its width and height as fractions of the screen,
     * each applied only when its flag is set; outside tells whether a touch outside closes it.
     */
    public static void dialogSet(Dialog dialog, Context context, int gravity, double width, double height,
                                 boolean setWidth, boolean setHeight, boolean outside) {
        Window window = dialog.getWindow();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        if (setWidth) {
            params.width = (int) (metrics.widthPixels * width);
        }
        if (setHeight) {
            params.height = (int) (metrics.heightPixels * height);
        }
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(outside);
    }
}
