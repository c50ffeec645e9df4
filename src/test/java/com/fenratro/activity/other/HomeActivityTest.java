/*
 * Launches HomeActivity through Robolectric controllers, with StubServer answering its requests.
 * It checks tab state, the role and sign-in gates, the full-version download, double-back exit,
 * red-dot badges and the lists fetched after sign-in. The helpers read results from views and
 * shadows: the pager's current page, an icon's source drawable, a badge's text, the next started
 * activity, and row counts in the app's SQLite file. Tests sign in by writing to SharedUtils
 * before or after launch, and they post EventBus messages to drive badge updates.
 */
package com.fenratro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anxinzhaohuo.R;
import com.fenratro.StubTest;
import com.fenratro.dialog.MessageDialog;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.entity.RedDotSystemEntity;
import com.fenratro.ui.UnScrollViewpager;
import com.fenratro.utils.RedDotSystem;
import com.fenratro.utils.SharedUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, HomeActivity started as Android starts it. */
public class HomeActivityTest extends StubTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void clearRedDots() {
        // RedDotSystem's instance is static, so dots set by one test would otherwise still be
        // there in the next.
        RedDotSystem.getInstance().setRedDotSystemEntityList(null);
    }

    private static ActivityController<HomeActivity> launch() {
        // setup() takes the activity through create, start and resume, as a normal start does.
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static int iconOf(HomeActivity home, int id) {
        // Compares icons by the resource they were inflated from, so assertions can use R.drawable
        // constants.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int page(HomeActivity home) {
        return ((UnScrollViewpager) home.findViewById(R.id.viewPager_home)).getCurrentItem();
    }

    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
    }

    /** The badge BadgeView put beside the tab's icon; null while hidden. */
    private static String badge(HomeActivity home, int iconId) {
        // The badge is the second child of the icon's parent. A hidden badge yields null, so
        // callers test for != null.
        TextView badge = (TextView) ((ViewGroup) home.findViewById(iconId).getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private static String started(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // An explicit intent gives its class name, an implicit one gives its action, and no start
        // gives null.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void opensOnTheJobPageWithItsLabelBlue() {
        HomeActivity home = launch().get();
        // HomeActivity opens on page 1 of its four.
        assertEquals(1, page(home));
        assertEquals(4, ((UnScrollViewpager) home.findViewById(R.id.viewPager_home)).getAdapter().getCount());
        String labels = "";
        for (int id : new int[]{R.id.tv_jigong, R.id.tv_job, R.id.tv_life, R.id.tv_me}) {
            labels += ((TextView) home.findViewById(id)).getText();
        }
        // The four tab labels, concatenated in tab order.
        assertEquals("记工找活生活我", labels);
        // Only the selected tab's label is blue; the others are black.
        assertEquals(home.getResources().getColor(R.color.blue), ((TextView) home.findViewById(R.id.tv_job)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.tv_me)).getCurrentTextColor());
        assertEquals(R.drawable.btn_job_selected, iconOf(home, R.id.iv_job));
        assertEquals(R.drawable.btn_count_default, iconOf(home, R.id.iv_jigong));
    }

    @Test
    public void workerTabsSwitchOrOfferTheFullVersion() {
        HomeActivity home = launch().get();
        // Clears earlier logs so that get(0) below is the event logged by this click.
        ShadowLog.clear();
        click(home, R.id.rl_me);
        assertEquals(3, page(home));
        assertEquals(R.drawable.btn_me_selected, iconOf(home, R.id.iv_me));
        assertEquals("主页面TAG点击 {点击位置=我}", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        click(home, R.id.rl_jigong);
        // For a worker the first tab does not switch pages: the page stays 3, and a MessageDialog
        // offers the full version instead.
        assertEquals(3, page(home));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Registers an activity for package com.fenratro's launcher intent so the life tab has
        // something to start; started() then reports its class name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fenratro");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.fenratro";
        info.activityInfo.name = "com.fenratro.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        click(home, R.id.rl_life);
        assertEquals("com.fenratro.Main", started(home));
    }

    @Test
    public void foremanNeedsSignInForJobAndLifePages() {
        // Stored before launch so that HomeActivity is created in the foreman role, with no token
        // yet.
        SharedUtils.getInstance().writeString("role", "2");
        HomeActivity home = launch().get();
        // Not signed in, the job tab starts ChooseActionActivity instead of switching.
        click(home, R.id.rl_job);
        assertEquals(ChooseActionActivity.class.getName(), started(home));
        click(home, R.id.rl_jigong);
        // The first tab needs no sign-in for a foreman, and the job icon shows the foreman's
        // default drawable.
        assertEquals(0, page(home));
        assertEquals(R.drawable.btn_leader_default, iconOf(home, R.id.iv_job));

        signIn("8", "tk-8-foreman", "2");
        // Two dots, flags "4" and "5", each with count 2.
        List<RedDotSystemEntity> dots = new ArrayList<>();
        for (String flag : new String[]{"4", "5"}) {
            RedDotSystemEntity dot = new RedDotSystemEntity();
            dot.setDot_flag(flag);
            dot.setCount(2);
            dots.add(dot);
        }
        RedDotSystem.getInstance().setRedDotSystemEntityList(dots);
        // Opening the life page drops the flag "4" dots and leaves "5"; opening the job page then
        // drops "5".
        click(home, R.id.rl_life);
        assertEquals(2, page(home));
        assertEquals(0, RedDotSystem.getInstance().getDot_flag_Count("4"));
        assertEquals(2, RedDotSystem.getInstance().getDot_flag_Count("5"));
        click(home, R.id.rl_job);
        assertEquals(1, page(home));
        assertEquals(0, RedDotSystem.getInstance().getDot_flag_Count("5"));
        // The sign-in start was consumed by the first started() call, so null here means no
        // activity has started since.
        assertNull(started(home));
    }

    private static Dialog offerFullVersion(HomeActivity home) {
        click(home, R.id.rl_jigong);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fullVersionIsDownloadedAndInstalled() throws Exception {
        // Mounted storage lets the download begin instead of toasting.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = launch().get();
        Dialog offer = offerFullVersion(home);
        // The left button only closes the offer; nothing is started.
        offer.findViewById(R.id.btn_dialog_left).performClick();
        assertFalse(offer.isShowing());
        assertNull(started(home));

        offerFullVersion(home).findViewById(R.id.btn_dialog_right).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog closes once the download completes, with the bar at 100.
        await(() -> !progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.time_progress)).getProgress());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The downloaded file lands under external storage and holds the 300000 bytes served for
        // it.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "安心记工/安心记工.apk"), apk);
        assertEquals(300000, apk.length());
    }

    @Test
    public void aFailedDownloadSaysSo() throws Exception {
        // With storage unmounted, the offer closes with a toast and no download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        HomeActivity home = launch().get();
        offerFullVersion(home).findViewById(R.id.btn_dialog_right).performClick();
        assertEquals("手机内存不足", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String port = System.getProperty("https.proxyPort");
        // Binding port 0 and closing the socket leaves a port nobody listens on; pointing the
        // HTTPS proxy there makes the download fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            offerFullVersion(home).findViewById(R.id.btn_dialog_right).performClick();
            await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Proxy properties are JVM-wide, so the old port is restored even if await times out.
            System.setProperty("https.proxyPort", port);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        // Opened first to show that exiting from home finishes other activities too.
        ChooseActionActivity other = Robolectric.buildActivity(ChooseActionActivity.class).setup().get();
        HomeActivity home = launch().get();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次返回键退出找活", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and only the third one exits.
        Thread.sleep(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void redDotsFromTheServerShowOnTheBadges() throws Exception {
        // Signed in as user 7 so that the red-dot request is answered with dots.
        signIn("7", "tk-7-worker", "1");
        ActivityController<HomeActivity> controller = launch();
        HomeActivity home = controller.get();
        await(() -> badge(home, R.id.iv_job) != null);
        // The badge texts of the four tabs, joined by "|".
        assertEquals("3|4|3|1", badge(home, R.id.iv_jigong) + "|" + badge(home, R.id.iv_job) + "|"
                + badge(home, R.id.iv_life) + "|" + badge(home, R.id.iv_me));

        // Emptying RedDotSystem before type 64 shows that 64 redraws the badges from it, hiding
        // them. Type 65 fetches again from the server, and type 66 shows the MessageDialog offer.
        RedDotSystem.getInstance().setRedDotSystemEntityList(null);
        EventBusMessageEntity show = new EventBusMessageEntity();
        show.setType(64);
        EventBus.getDefault().post(show);
        // Runs the main-thread work queued by the post before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(badge(home, R.id.iv_job));
        EventBusMessageEntity fetch = new EventBusMessageEntity();
        fetch.setType(65);
        EventBus.getDefault().post(fetch);
        await(() -> badge(home, R.id.iv_job) != null);
        EventBusMessageEntity offer = new EventBusMessageEntity();
        offer.setType(66);
        EventBus.getDefault().post(offer);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);

        // Gives the HOME intent a resolving launcher package; the stop below is then expected to
        // broadcast a badge update.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.android.launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        controller.pause().stop();
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        // 11 equals the four badges above added up: 3 + 4 + 3 + 1.
        assertEquals(11, badge.getIntExtra("badge_count", -1));
    }

    private int rows(String table) {
        // Counts rows in the app's database file. Any RuntimeException, such as a missing table
        // before the first write, gives 0, so await can poll early.
        try (SQLiteDatabase db = app.openOrCreateDatabase("fenratro.db", Context.MODE_PRIVATE, null);
             Cursor cursor = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (RuntimeException noTableYet) {
            return 0;
        }
    }

    @Test
    public void friendsProjectsAliasAndUpdateCheckOnceSignedIn() throws Exception {
        signIn("8", "tk-8-foreman", "2");
        ShadowLog.clear();
        launch();
        // Waits until user 8's two friends and two projects have been written locally.
        await(() -> rows("FriendInfoTemp") == 2 && rows("ProjectInfoEntity") == 2);
        // The push alias is built from user id 8.
        assertEquals("alias jiguang_8", ShadowLog.getLogsForTag("JPushInterface").get(0).msg);
        assertFalse(ShadowLog.getLogsForTag("UmengUpdateAgent").isEmpty());
    }

    @Test
    public void listsAreNotFetchedWithoutNetworkOrWithABadToken() throws Exception {
        signIn("8", "tk-expired", "2");
        launch();
        // An expired token gets the re-login toast. With no active network, the second launch
        // toasts instead, and neither launch fills FriendInfoTemp.
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        await(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows("FriendInfoTemp"));
    }

    @Test
    public void showViewPagerSwitchesBehindTheSignInGate() {
        HomeActivity home = launch().get();
        // Page 3 switches without sign-in. Page 2 needs it, so the page stays 3 and
        // ChooseActionActivity starts until a token is stored.
        home.showViewPager(3);
        assertEquals(3, page(home));
        home.showViewPager(2);
        assertEquals(3, page(home));
        assertEquals(ChooseActionActivity.class.getName(), started(home));
        signIn("7", "tk-7-worker", "1");
        home.showViewPager(2);
        assertEquals(2, page(home));
    }

    @Test
    public void signInStoresTheUserAndCloses() throws Exception {
        ChooseActionActivity login = Robolectric.buildActivity(ChooseActionActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000008");
        ((TextView) login.findViewById(R.id.et_password)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password toasts and keeps the screen open; the right one finishes it and stores
        // the token, user id and role.
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        ((TextView) login.findViewById(R.id.et_password)).setText("888888");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        assertEquals("tk-8-foreman|8|2", SharedUtils.getInstance().readString("token") + "|"
                + SharedUtils.getInstance().readString("user_id") + "|" + SharedUtils.getInstance().readString("role"));
    }
}
