/*
 * Runs each request class through StubTest.call, which submits it to the app's thread pool and
 * pumps the main looper until a Callback records a result or error. The test then checks the
 * parsed fields against what StubServer returns. signIn sets the token and role first where a
 * request needs them. Some tests break the network instead, by pointing proxy ports at a closed
 * port or removing the active network. Two tests drive NormalPostRequest's parsing and error
 * delivery directly, and GetIDCardInfoNet reports through IdCallback rather than Callback.
 */
package com.fenratro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenratro.StubTest;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.LeaderUserInfoEntity;
import com.fenratro.entity.ProjectInfoEntity;
import com.fenratro.utils.SharedUtils;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each request class run as the app runs it, against the server stand-in. */
public class RequestsTest extends StubTest {
    /**
     * JUnit makes a new instance per test, so cb starts unset in each. Later calls within one test
     * need their own Callback because called() stays true once set.
     */
    private final Callback cb = new Callback();

    @Test
    public void loginChecksThePasswordAndStoresTheVerifyStatus() throws Exception {
        LoginNet net = call(new LoginNet("13800000007", "123456", null, cb), cb);
        // 4096 is the command type LoginNet reports back.
        assertEquals(4096, cb.cmdType);
        assertEquals("0", net.getStatus());
        assertEquals("tk-7-worker", net.getInfo().getToken());
        // Login also stores a value under "yyyg_ushell".
        assertEquals("sh7", SharedUtils.getInstance().readString("yyyg_ushell"));

        Callback wrong = new Callback();
        net = call(new LoginNet("13800000007", "000000", null, wrong), wrong);
        // A wrong password still reaches onInterfaceActionComplete, with status "1" and no info.
        assertEquals("1", net.getStatus());
        assertEquals("手机号或密码错误", net.getMsg());
        assertNull(net.getInfo());
    }

    @Test
    public void myDataReturnsTheProfileOfTheUserId() throws Exception {
        MyDataNet net = call(new MyDataNet("8", cb), cb);
        assertEquals("李工头", net.getPersonalDataEntity().getUsername());
    }

    @Test
    public void friendListHasPinyinHeadersInOrder() throws Exception {
        signIn("8", "tk-8-foreman", "2");
        // The friend list is grouped by header. "#", for a name starting with a digit, comes
        // before the letter headers taken from the pinyin of the first character.
        List<FriendInfoTemp> friends = call(new GetFriendListNet("2", cb), cb).getFriendList();
        assertEquals("3号班组", friends.get(0).getUsername());
        assertEquals("#", friends.get(0).getHeader());
        assertEquals("张三", friends.get(1).getUsername());
        assertEquals("Z", friends.get(1).getHeader());
    }

    @Test
    public void savedProjectsShowInTheProjectList() throws Exception {
        signIn("8", "tk-8-foreman", "2");
        // Two projects exist at first. Saving one without an id adds it, saving with id 1 edits
        // that project, and id 3 is refused as not found for this user.
        assertEquals(2, call(new GetProjectListNet("1000", "1", "2", cb), cb).getList().size());
        ProjectInfoEntity project = new ProjectInfoEntity();
        project.setProject_name("新建项目");
        Callback saved = new Callback();
        assertEquals("0", call(new SaveEditProjectNet(project, "2", saved), saved).getStatus());
        project.setId("1");
        project.setProject_name("阳光花园二期");
        Callback edited = new Callback();
        assertEquals("0", call(new SaveEditProjectNet(project, "2", edited), edited).getStatus());
        project.setId("3");
        Callback notMine = new Callback();
        assertEquals("项目不存在", call(new SaveEditProjectNet(project, "2", notMine), notMine).getMsg());

        Callback listed = new Callback();
        List<String> names = new ArrayList<>();
        for (ProjectInfoEntity p : call(new GetProjectListNet("1000", "1", "2", listed), listed).getList()) {
            names.add(p.getProject_name());
        }
        // The edited project keeps its place, and the new one comes last.
        assertEquals(List.of("阳光花园二期", "滨江大桥", "新建项目"), names);
    }

    @Test
    public void balanceFriendsAreTheForemenStillOwing() throws Exception {
        signIn("7", "tk-7-worker", "1");
        GetBanlanceFriendsNet net = call(new GetBanlanceFriendsNet("1", cb), cb);
        // Only one foreman still owes this worker, with 1000 unpaid.
        assertEquals(1, net.getList().size());
        assertEquals("李工头", net.getList().get(0).getUsername());
        assertEquals("1000", net.getList().get(0).getNot_paid());
    }

    @Test
    public void bannerGoodsJobAndUpdateComeFromTheData() throws Exception {
        GetBannerImageNet banner = call(new GetBannerImageNet("1", cb), cb);
        assertEquals(3, banner.getShowTime());
        assertEquals("http://downloads.example/activity.html", banner.getLinkurl());
        Callback goods = new Callback();
        assertEquals("安全帽", call(new GetGoodsNet(goods), goods).getEntity().getName());
        Callback job = new Callback();
        JobDetailNet detail = call(new JobDetailNet(null, null, "31", job), job);
        assertEquals("招木工十名", detail.getFenraTroJobDetail().getTitle());
        assertEquals("李工头", detail.getFenraTroJobDetail().getUsername());
        Callback update = new Callback();
        LeaderShouldUpDateNet should = call(new LeaderShouldUpDateNet(update), update);
        assertEquals("2", should.getShould_update());
        assertEquals("http://downloads.example/full_app.apk", should.getHongbao_url());
    }

    @Test
    public void addressesAndInviteResponsesBelongToTheUser() throws Exception {
        signIn("7", "tk-7-worker", "1");
        assertEquals(2, call(new GetPersonalAddressNet(cb), cb).getList_entity().size());
        Callback invites = new Callback();
        assertEquals("3号班组", call(new InventResponseListNet(invites), invites).getList().get(0).getUsername());
        signIn("8", "tk-8-foreman", "2");
        Callback none = new Callback();
        InventResponseListNet empty = call(new InventResponseListNet(none), none);
        assertEquals("0", empty.getStatus());
        // A user with no invite responses gets status "0" and a null list, not an empty one.
        assertNull(empty.getList());
    }

    @Test
    public void accountingTotalsAreComputedFromTheRecords() throws Exception {
        signIn("7", "tk-7-worker", "1");
        // The four figures fit not_paid = income − borrow − paid: 3000 − 500 − 1500 = 1000.
        LeaderUserInfoEntity foreman = call(new GetTotalDetailCountNet("1", "8", cb), cb).getUsercountinfo();
        assertEquals("3000|500|1500|1000", foreman.getIncome() + "|" + foreman.getBorrow() + "|"
                + foreman.getPaid() + "|" + foreman.getNot_paid());

        Callback year = new Callback();
        // Year totals for 2025 as role 1: income 2000, with nothing borrowed or unpaid.
        GetTotalYearNet net = call(new GetTotalYearNet("2025", "1", year), year);
        assertEquals("2025|2000|0|0", net.getYear() + "|" + net.getIncome() + "|" + net.getBorrow() + "|" + net.getNot_paid());

        Callback all = new Callback();
        List<LeaderUserInfoEntity> foremen = call(new GetUserAllCountNet("1", all), all).getList();
        assertEquals("王老板", foremen.get(1).getUsername());
        // Foremen whose accounts are settled still appear here, with not_paid "0".
        assertEquals("0", foremen.get(1).getNot_paid());

        Callback detail = new Callback();
        assertEquals("borrow", call(new GetUserDetailCountNet("1", "8", detail), detail).getList().get(1).getType());

        Callback own = new Callback();
        LeaderUserInfoEntity mine = call(new LeaderTotalCountNet("1", own), own).getUsercountinfo();
        assertEquals("5000|3500|1000", mine.getIncome() + "|" + mine.getPaid() + "|" + mine.getNot_paid());
    }

    @Test
    public void redDotsAreThoseOfTheUserAndRole() throws Exception {
        signIn("8", "tk-8-foreman", "2");
        GetRedDotSystemNet net = call(new GetRedDotSystemNet("2", cb), cb);
        // 24586 is the command type GetRedDotSystemNet reports; foreman 8 has one dot, with count
        // 6.
        assertEquals(24586, cb.cmdType);
        assertEquals(1, net.getRedDotSystemEntity().size());
        assertEquals(6, net.getRedDotSystemEntity().get(0).getCount());
    }

    @Test
    public void withoutTokenTheServerAnswersAnError() throws Exception {
        // There is no signIn in this test. On the error, getFriendList is empty, not null.
        GetFriendListNet net = call(new GetFriendListNet("1", cb), cb);
        assertEquals("1", net.getStatus());
        assertEquals("登录已失效，请重新登录", net.getMsg());
        assertTrue(net.getFriendList().isEmpty());
    }

    @Test
    public void aNetworkErrorReachesTheCallback() throws Exception {
        String port = System.getProperty("http.proxyPort");
        String tlsPort = System.getProperty("https.proxyPort");
        IdCallback id = new IdCallback();
        // Binding port 0 and closing the socket leaves a free port with nothing listening, so both
        // proxies refuse connections. The finally block restores them because the properties are
        // JVM-wide.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            call(new MyDataNet("8", cb), cb);
            // GetIDCardInfoNet is a Runnable and runs on its own thread, while await keeps pumping
            // the main looper.
            new Thread(new GetIDCardInfoNet(RuntimeEnvironment.getApplication(), "440305199003074517", id)).start();
            await(() -> id.net != null);
        } finally {
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", tlsPort);
        }
        assertTrue(cb.error instanceof NoConnectionError);
        // The ID-card request still calls back on failure, with no error number set.
        assertNull(id.net.getErrnum());
    }

    private static class IdCallback implements GetIDCardInfoNet.GetIDInfoInterfaceCallback {
        /**
         * volatile because the callback may set it on a thread other than the one polling it.
         */
        volatile GetIDCardInfoNet net;

        @Override
        public void onInterfaceComplete(int cmdType, GetIDCardInfoNet net) {
            this.net = net;
        }
    }

    @Test
    public void idCardInfoIsReadFromTheNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IdCallback ok = new IdCallback();
        new Thread(new GetIDCardInfoNet(context, "440305199003074517", ok)).start();
        await(() -> ok.net != null);
        // A valid number yields a birthday, sex and address; a number differing only in its last
        // digit yields errnum "-1" and no birthday.
        assertEquals("1990-03-07|M|广东省深圳市南山区", ok.net.getBirthday() + "|" + ok.net.getSex() + "|" + ok.net.getAddress());

        IdCallback bad = new IdCallback();
        new Thread(new GetIDCardInfoNet(context, "440305199003074518", bad)).start();
        await(() -> bad.net != null);
        assertEquals("-1", bad.net.getErrnum());
        assertNull(bad.net.getBirthday());
    }

    @Test
    public void idCardInfoWithoutNetworkSaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IdCallback none = new IdCallback();
        // run() is called on the test thread; with no active network it only toasts and never
        // calls back.
        new GetIDCardInfoNet(context, "440305199003074517", none).run();
        await(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(none.net);
    }

    private static NetworkResponse body(String text) {
        // A UTF-8 body with the constructor's default status 200 and headers.
        return new NetworkResponse(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void postRequestKeepsTheOutermostJsonObject() throws Exception {
        NormalPostRequest request = new NormalPostRequest("http://api.fenratro.test/x", null, null, null,
                RuntimeEnvironment.getApplication());
        // Text outside the outermost braces is dropped before parsing; text inside the braces that
        // is not JSON gives a ParseError.
        Response<JSONObject> parsed = request.parseNetworkResponse(body("xx{\"status\":\"0\",\"result\":{\"a\":1}}yy"));
        assertEquals("0", parsed.result.getString("status"));
        assertEquals(1, parsed.result.getJSONObject("result").getInt("a"));
        assertTrue(request.parseNetworkResponse(body("<{not json}>")).error instanceof ParseError);
    }

    @Test
    public void postRequestErrorsAreReportedOrToasted() {
        List<VolleyError> delivered = new ArrayList<>();
        NormalPostRequest request = new NormalPostRequest("http://api.fenratro.test/x", null, delivered::add, null,
                RuntimeEnvironment.getApplication());
        // An error with a message is logged for MobclickAgent, and one without a message shows a
        // toast. Both still reach the error listener, hence 2.
        request.deliverError(new VolleyError("bad body"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.startsWith("API接口错误"));
        request.deliverError(new VolleyError());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(2, delivered.size());
    }
}
