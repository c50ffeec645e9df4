package com.fenratro.utils;

import android.text.TextUtils;

public class Utils {
    /** The stored role ("1" worker, "2" foreman); "1" when none is stored. */
    public static String getRole() {
        String role = SharedUtils.getInstance().readString("role");
        return TextUtils.isEmpty(role) ? "1" : role;
    }

    /** Signed in: a token is stored. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(SharedUtils.getInstance().readString("token"));
    }
}
