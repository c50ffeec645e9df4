// Stand-in for Umeng's update service (not served): no update server here. Each call is logged
// under the tag "UmengUpdateAgent"; no update is ever offered.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static boolean updateOnlyWifi;

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update check, only on wifi: " + updateOnlyWifi);
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void silentUpdate(Context context) {
        Log.i("UmengUpdateAgent", "silent update check, only on wifi: " + updateOnlyWifi);
    }
}
