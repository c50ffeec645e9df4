/*
 * Launches the home screen once and reports on it: an optional sign-in, HomeActivity started with
 * the launcher intent, a fixed wait for replies, then a one-line text of the tab strip and a PNG
 * of the window. StubTest supplies the server lifecycle and await, which pumps the main looper
 * until a condition holds.
 */
package com.fenratro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anxinzhaohuo.R;
import com.fenratro.activity.other.ChooseActionActivity;
import com.fenratro.activity.other.HomeActivity;
import com.fenratro.ui.UnScrollViewpager;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): with the server stand-in running, signs in through
 * ChooseActionActivity when -Dphone and -Dpassword are given, opens HomeActivity from the
 * launcher's intent, prints what the screen shows and writes target/home.png. Not part of the
 * test run: its name matches none of the test patterns, so only -Dtest=StartHome runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome extends StubTest {

    @Test
    public void start() throws Exception {
        if (System.getProperty("phone") != null) {
            ChooseActionActivity login = Robolectric.buildActivity(ChooseActionActivity.class).setup().get();
            ((TextView) login.findViewById(R.id.et_phone)).setText(System.getProperty("phone"));
            ((TextView) login.findViewById(R.id.et_password)).setText(System.getProperty("password"));
            login.findViewById(R.id.btn_login).performClick();
            // Either ending counts as an answer: a finishing login screen means sign-in succeeded,
            // and any shown toast means it was refused. await fails after 10 s if neither happens.
            await(() -> login.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > 0);
            System.out.println(login.isFinishing() ? "signed in" : "sign-in refused");
        }
        // Resolved from the package manager so that HomeActivity gets the same intent the launcher
        // would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        // Waits a fixed 2000 ms of wall-clock time in 50 ms steps, rather than until a condition
        // holds.
        long end = System.currentTimeMillis() + 2000; // the red dots' reply
        while (System.currentTimeMillis() < end) {
            await(() -> true);
            Thread.sleep(50);
        }
        int page = ((UnScrollViewpager) home.findViewById(R.id.viewPager_home)).getCurrentItem();
        StringBuilder tabs = new StringBuilder();
        // Each row pairs a tab's label with its icon, in page order 0 to 3, so index i can be
        // compared with the current page.
        int[][] ids = {{R.id.tv_jigong, R.id.iv_jigong}, {R.id.tv_job, R.id.iv_job}, {R.id.tv_life, R.id.iv_life}, {R.id.tv_me, R.id.iv_me}};
        for (int i = 0; i < ids.length; i++) {
            TextView badge = (TextView) ((ViewGroup) home.findViewById(ids[i][1]).getParent()).getChildAt(1);
            // With page 1 current and a visible badge "4" on that tab, its entry reads "
            // [label(4)]"; the other tabs read "  label " with no brackets.
            tabs.append(i == page ? " [" : "  ").append(((TextView) home.findViewById(ids[i][0])).getText())
                    .append(badge.getVisibility() == View.VISIBLE ? "(" + badge.getText() + ")" : "")
                    .append(i == page ? "]" : " ");
        }
        System.out.println("HomeActivity: page " + page + " shown; tabs:" + tabs);
        View screen = home.getWindow().getDecorView();
        // Sized to the laid-out window; the NATIVE graphics mode above makes draw() render real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if target/ does not exist.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/home.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
