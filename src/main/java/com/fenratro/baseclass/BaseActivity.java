/*
 * Base for the app's activities. On creation each one adds itself to the application's activity
 * list and registers with EventBus, and on destruction it undoes both, unregistering first.
 * EventBus messages reach onEventMainThread and are forwarded to onEvent, which subclasses
 * override. A touch hook turns a rightward swipe that starts at the left screen edge into
 * finishing the activity, unless setSwipeBackEnable(false) turns it off.
 */
package com.fenratro.baseclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.fenratro.entity.EventBusMessageEntity;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity {
    protected BaseActivity mContext;
    protected FenraTroApplication application;
    private boolean swipeBackEnable = true;
    /**
     * This holds the x of an ACTION_DOWN that began inside the edge strip, or -1 when the gesture
     * started elsewhere.
     */
    private float downX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        application = (FenraTroApplication) getApplication();
        application.activities.add(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        application.activities.remove(this);
        super.onDestroy();
    }

    /** EventBus calls this on the main thread; subclasses handle the message in onEvent. */
    public void onEventMainThread(EventBusMessageEntity entity) {
        onEvent(entity);
    }

    protected void onEvent(EventBusMessageEntity entity) {
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void finishActivity() {
        finish();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /** While enabled, a right swipe that starts at the left edge finishes the activity. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The strip is 24 dp in pixels, so at density 2.0 it is 48 px wide.
            float edge = 24 * getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX() <= edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0
                    && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                // The finger must travel more than a third of the window width. On a 1080 px
                // window, a down at x=20 needs an up beyond x=380. Returning true consumes the up,
                // so the views below never receive it.
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
