package com.jallelix.emobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.data.Md5;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.retrofit.RetrofitHelper;
import com.jallelix.emobile.retrofit.UserService;
import com.jallelix.emobile.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import retrofit2.Retrofit;

/**
 * Runs the app under Robolectric against the stand-in server, started once on a free loopback
 * port; the app reaches it through the emobile.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static final StubServer server;
    private static final AtomicInteger phones = new AtomicInteger();

    static {
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("emobile.server", server.url());
    }

    @Before
    public void logOut() {
        LoginData.setLogon(false);
        LoginData.setId(null);
        LoginData.setUsername(null);
        LoginData.setNickname(null);
        LoginData.setToken(null);
    }

    /** A phone number that no other test has used. */
    protected static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet());
    }

    protected static UserService userService() {
        return RetrofitHelper.getInstance(RuntimeEnvironment.getApplication()).getUserservice();
    }

    /** Registers a user on the server and logs it in as LoginActivity does; returns its id. */
    protected static int loggedInUser(String phone, String password) {
        userService().registerUser(phone, Md5.md5(password)).blockingFirst();
        UserModel user = userService().getUser(phone, Md5.md5(password)).blockingFirst();
        LoginData.setId(user.getId());
        LoginData.setUsername(user.getName());
        LoginData.setToken(user.getToken());
        LoginData.setLogon(user.isLogon());
        LoginData.setSessionid(user.getSessionid());
        return user.getId();
    }

    /**
     * Gets what the screen makes while every request that it makes fails: its services are taken
     * while the app's server address points at a loopback port that nothing listens on.
     */
    protected static <T> T withFailingServer(Supplier<T> screen) {
        RetrofitHelper helper = RetrofitHelper.getInstance(RuntimeEnvironment.getApplication());
        try {
            ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            closed.close();
            Field field = RetrofitHelper.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(helper);
            field.set(helper, retrofit.newBuilder().baseUrl("http://127.0.0.1:" + closed.getLocalPort()).build());
            try {
                return screen.get();
            } finally {
                field.set(helper, retrofit);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent waitForStart(Activity activity, Class<?> started) {
        Intent[] next = new Intent[1];
        waitFor(started.getSimpleName() + " to start", () -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(started.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
