// Stand-in for Umeng analytics (not served): no analytics service here. Each event is logged
// under the tag "MobclickAgent" as "event {map}".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String event, Map<String, String> map) {
        Log.i("MobclickAgent", event + " " + map);
    }
}
