package com.fenratro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.fenratro.network.BaseNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.SharedUtils;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Runs each test with the server stand-in (stubs/stubserver) started as the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Stores what a sign-in as the given user of data.json stores. */
    protected static void signIn(String userId, String token, String role) {
        SharedUtils.getInstance().writeString("user_id", userId);
        SharedUtils.getInstance().writeString("token", token);
        SharedUtils.getInstance().writeString("role", role);
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the request as the app does (CommonTools.ThreadPool) and waits for its callback. */
    protected static <T extends BaseNet> T call(T net, Callback callback) throws InterruptedException {
        CommonTools.ThreadPool(net);
        await(callback::called);
        return net;
    }

    /** A callback that keeps what it was called with. */
    public static class Callback implements BaseNet.InterfaceCallback {
        public int cmdType;
        public BaseNet net;
        public VolleyError error;

        @Override
        public void onInterfaceActionComplete(int cmdType, BaseNet object) {
            this.cmdType = cmdType;
            net = object;
        }

        @Override
        public void onInterfaceErrorComplete(VolleyError error) {
            this.error = error;
        }

        public boolean called() {
            return net != null || error != null;
        }
    }
}
