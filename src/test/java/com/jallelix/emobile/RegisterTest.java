/*
 * Drives RegisterActivity: its send-code button checks phone and then password before the server
 * texts a code, and its register button checks phone, password, code, the agreement box and then
 * the code's value before the server registers the user and LoginActivity starts. sendCode clicks
 * send and waits until server.textedCode holds a code for the phone, so tests type the exact code
 * the server issued. A registration is confirmed by logging in with the new account.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.CheckBox;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.RegisterActivity;
import com.jallelix.emobile.data.Md5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ServerTestBase {

    /**
     * waitFor fails after ten seconds if no code was texted, so the returned code is never null.
     */
    private static String sendCode(RegisterActivity register, String phone) {
        click(register, R.id.dy_re_button_send_verification_code);
        waitFor("the texted code", () -> server.textedCode(phone) != null);
        return server.textedCode(phone);
    }

    @Test
    public void registersWithTheTextedCodeAndTheNewUserLogsIn() {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.dy_re_user_name, phone);
        type(register, R.id.dy_re_pwd, "pass123");

        String code = sendCode(register, phone);
        Button send = (Button) register.findViewById(R.id.dy_re_button_send_verification_code);
        // After sending, the button shows a countdown ending in 秒 and cannot be clicked while it
        // runs.
        assertTrue(send.getText().toString().endsWith("秒"));
        assertFalse(send.isClickable());

        type(register, R.id.dy_re_verify, code);
        ((CheckBox) register.findViewById(R.id.reg_checkBox)).setChecked(true);
        click(register, R.id.dy_btn_register);

        // A successful registration starts LoginActivity and finishes this screen; the login
        // screen is launched to show the new password works.
        LoginActivity login = launch(waitForStart(register, LoginActivity.class));
        assertEquals("用户注册成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        type(login, R.id.dy_user_name, phone);
        type(login, R.id.dy_pwd, "pass123");
        click(login, R.id.dy_btn_login);
        waitForStart(login, MainActivity.class);
    }

    @Test
    public void sendingACodeNeedsPhoneAndPasswordAndAPhoneTheServerTexts() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        click(register, R.id.dy_re_button_send_verification_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.dy_re_user_name, newPhone());
        click(register, R.id.dy_re_button_send_verification_code);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // the server texts no code to a number it refuses, and the screen shows none
        type(register, R.id.dy_re_user_name, "12345");
        type(register, R.id.dy_re_pwd, "pass123");
        click(register, R.id.dy_re_button_send_verification_code);
        // The latest toast is still the password prompt while this waits, so startsWith never sees
        // null.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("请输入正确手机号！"));
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesMissingFieldsUncheckedAgreementAndAWrongCode() {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        click(register, R.id.dy_btn_register);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.dy_re_user_name, phone);
        click(register, R.id.dy_btn_register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.dy_re_pwd, "pass123");
        click(register, R.id.dy_btn_register);
        // A missing code is refused before the agreement box is looked at, and an unchecked box is
        // refused before the code is compared.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(register, phone);
        // Chooses a six-digit value sure to differ from the texted one: 111111 if the code is
        // 000000, else 000000.
        type(register, R.id.dy_re_verify, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.dy_btn_register);
        assertEquals("请同意隐私政策和服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.reg_checkBox)).setChecked(true);
        click(register, R.id.dy_btn_register);
        assertEquals("验证码有误！", ShadowToast.getTextOfLatestToast());

        // the wrong code registered no one: the texted one still does
        type(register, R.id.dy_re_verify, code);
        // The wrong attempt did not spend the texted code, so it still registers the phone.
        click(register, R.id.dy_btn_register);
        waitForToast("用户注册成功！");
    }

    @Test
    public void refusesAPhoneThatIsRegisteredAlready() {
        String phone = newPhone();
        // Registering through the service first makes the phone taken; the app still gets a texted
        // code, then the server's refusal, and the screen stays open.
        userService().registerUser(phone, Md5.md5("first")).blockingFirst();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.dy_re_user_name, phone);
        type(register, R.id.dy_re_pwd, "pass123");
        type(register, R.id.dy_re_verify, sendCode(register, phone));
        ((CheckBox) register.findViewById(R.id.reg_checkBox)).setChecked(true);

        click(register, R.id.dy_btn_register);

        // The refusal toast is matched exactly, including its trailing false.
        waitForToast("用户已经注册！false");
        assertFalse(register.isFinishing());
    }
}
