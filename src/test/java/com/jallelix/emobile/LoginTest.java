/*
 * Drives LoginActivity under Robolectric against the server that ServerTestBase starts, covering
 * typed logins, the checks on empty fields, automatic login from the "userInfo" shared
 * preferences, and the fall back to the full login screen when a saved login is refused or every
 * request fails. Each test registers a fresh phone through userService before it builds the
 * activity, because the activity reads the saved preferences during setup. waitFor and
 * waitForStart idle the main looper until the asynchronous server reply has been handled.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.data.Md5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    /**
     * Opens the same "userInfo" preferences file that the activity uses, so a test can seed a
     * saved login before setup and read back what a successful login stored.
     */
    private static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void rightPairLogsInKeepsTheUserAndOpensMain() {
        String phone = newPhone();
        userService().registerUser(phone, Md5.md5("secret1")).blockingFirst();
        // setup() runs the activity through onResume, so its views exist for typing; with no saved
        // preferences it stays on the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.dy_user_name, phone);
        type(login, R.id.dy_pwd, "secret1");
        click(login, R.id.dy_btn_login);

        waitForStart(login, MainActivity.class);
        assertEquals("登录成功upin", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, userInfo().getString("name", null));
        // The stored password is the MD5 of the typed text, not the text itself.
        assertEquals(Md5.md5("secret1"), userInfo().getString("password", null));
        assertTrue(LoginData.isLogon());
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPair() {
        String phone = newPhone();
        userService().registerUser(phone, Md5.md5("secret1")).blockingFirst();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The empty-phone check comes first and the empty-password check second; both refuse
        // before any request, so the toast can be read at once without waiting.
        click(login, R.id.dy_btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.dy_user_name, phone);
        click(login, R.id.dy_btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.dy_pwd, "secret2");
        click(login, R.id.dy_btn_login);

        // A wrong password needs a server round trip, so the toast is awaited; no started activity
        // and no saved name show that the refusal left no session behind.
        waitForToast("手机号、密码有误！");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(userInfo().getString("name", null));
    }

    @Test
    public void savedPairLogsInWithoutTyping() {
        String phone = newPhone();
        userService().registerUser(phone, Md5.md5("secret1")).blockingFirst();
        // Written before the activity is built because it reads these keys during setup; an empty
        // id with a name and password selects the phone-and-password automatic login.
        userInfo().edit().putString("id", "").putString("name", phone).putString("password", Md5.md5("secret1")).commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        waitForStart(login, MainActivity.class);
        // The automatic login is expected to show a different toast text from the typed login in
        // the first test.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, LoginData.getUsername());
    }

    @Test
    public void refusedSavedPairShowsTheFullLoginScreen() {
        String phone = newPhone();
        userService().registerUser(phone, Md5.md5("secret1")).blockingFirst();
        // The saved hash belongs to a different password from the registered one, so the server
        // refuses the automatic login.
        userInfo().edit().putString("id", "").putString("name", phone).putString("password", Md5.md5("old")).commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button appears only once the activity falls back to the full layout after the
        // refusal, so its presence is the signal to go on.
        waitFor("the login screen", () -> login.findViewById(R.id.dy_btn_login) != null);

        type(login, R.id.dy_pwd, "secret1");
        click(login, R.id.dy_btn_login);
        // Only the password was typed, and the phone check still refuses, so the saved phone was
        // not put back into the field.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No WeChat client is present under Robolectric, so the WeChat button answers with a toast
        // instead of starting anything.
        click(login, R.id.dy_wx_login);
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAutoLoginShowsTheLoginScreen() {
        // A saved phone-and-password pair against a server that cannot be reached must end on the
        // login screen with a request-failure toast.
        userInfo().edit().putString("id", "").putString("name", newPhone()).putString("password", Md5.md5("pw")).commit();
        // withFailingServer swaps the Retrofit instance only while the activity is built, so the
        // services the activity takes during setup keep the dead address after it is restored.
        LoginActivity byPair = withFailingServer(() -> Robolectric.buildActivity(LoginActivity.class).setup().get());
        waitFor("the login screen", () -> byPair.findViewById(R.id.dy_btn_login) != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求失败"));

        // The reset clears the first case's toast, so the second check cannot pass on the earlier
        // one.
        ShadowToast.reset();
        // A non-empty id with an empty name and password selects the id-based automatic login,
        // which must fail in the same way.
        userInfo().edit().putString("id", "1").putString("name", "").putString("password", "").commit();
        LoginActivity byId = withFailingServer(() -> Robolectric.buildActivity(LoginActivity.class).setup().get());
        waitFor("the login screen", () -> byId.findViewById(R.id.dy_btn_login) != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求失败"));
        assertNull(shadowOf(byId).getNextStartedActivity());
    }
}
