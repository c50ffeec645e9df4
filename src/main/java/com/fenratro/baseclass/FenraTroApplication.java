/*
 * Application singleton for the whole app. onCreate stores the instance that getInstance returns,
 * and BaseNet uses that instance as its context. BaseActivity keeps the activity list current. The
 * class also offers a toast that can be called from any thread, a cache of the last known location
 * in SharedUtils, and AppExit to finish every activity in the list.
 */
package com.fenratro.baseclass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenratro.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class FenraTroApplication extends Application {
    /**
     * This stays null until onCreate runs.
     */
    private static FenraTroApplication instance;
    /** The open activities, added and removed by BaseActivity. */
    final List<Activity> activities = new ArrayList<>();

    public static FenraTroApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Shows the message as a toast, on the main thread whichever thread calls it. */
    public void showMsg(final String msg) {
        // Posting to the main looper lets code running on pool threads call this safely for the
        // UI.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FenraTroApplication.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Keeps the last known location in SharedUtils (latitude, longitude). */
    public void reFreshLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked. The first one with a non-null fix is written and
            // the loop stops, so nothing is written when no provider has a fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    SharedUtils.getInstance().writeString("latitude", String.valueOf(location.getLatitude()));
                    SharedUtils.getInstance().writeString("longitude", String.valueOf(location.getLongitude()));
                    return;
                }
            }
        } catch (SecurityException e) {
            // no location permission granted
        }
    }

    /** Finishes every open activity. */
    public void AppExit(Context context) {
        // A copy is iterated so that BaseActivity.onDestroy removing entries from the live list
        // cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
