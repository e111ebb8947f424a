/*
 * Drives ResetpwdActivity, which takes a phone, a new password and a texted code and asks the
 * server to change the password. resetScreen fills the phone and password and waits for the server
 * to text a code. logsIn asks the server whether a phone and the MD5 of a password log in, so each
 * test checks the stored password itself, not just the screen.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.ResetpwdActivity;
import com.jallelix.emobile.data.Md5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends ServerTestBase {

    /**
     * Hashes the password as the app does; isLogon on the reply tells whether the pair matches.
     */
    private static boolean logsIn(String phone, String password) {
        return userService().getUser(phone, Md5.md5(password)).blockingFirst().isLogon();
    }

    private static ResetpwdActivity resetScreen(String phone, String password) {
        ResetpwdActivity reset = Robolectric.buildActivity(ResetpwdActivity.class).setup().get();
        type(reset, R.id.dy_pwd_user_name, phone);
        type(reset, R.id.dy_pwd_pwd, password);
        click(reset, R.id.dy_fpd_button_send_verification_code);
        // Waiting here means a code exists before any test types it.
        waitFor("the texted code", () -> server.textedCode(phone) != null);
        return reset;
    }

    @Test
    public void resetsWithTheTextedCodeAndOnlyTheNewPasswordLogsIn() {
        String phone = newPhone();
        userService().registerUser(phone, Md5.md5("old111")).blockingFirst();
        ResetpwdActivity reset = resetScreen(phone, "new222");

        type(reset, R.id.dy_pwd_verify, server.textedCode(phone));
        click(reset, R.id.dy_btn_fpd);

        waitForStart(reset, LoginActivity.class);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn(phone, "new222"));
        // After the change the old password no longer logs in.
        assertFalse(logsIn(phone, "old111"));
    }

    @Test
    public void sendingACodeNeedsPhoneAndNewPassword() {
        ResetpwdActivity reset = Robolectric.buildActivity(ResetpwdActivity.class).setup().get();

        click(reset, R.id.dy_fpd_button_send_verification_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.dy_pwd_user_name, newPhone());
        click(reset, R.id.dy_fpd_button_send_verification_code);
        // Both prompts come before any request, so no code is texted here.
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnEmptyOrWrongCodeAndKeepsThePassword() {
        String phone = newPhone();
        userService().registerUser(phone, Md5.md5("old111")).blockingFirst();
        ResetpwdActivity reset = resetScreen(phone, "new222");

        click(reset, R.id.dy_btn_fpd);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Chooses a value sure to differ from the texted code: 111111 if it is 000000, else
        // 000000.
        type(reset, R.id.dy_pwd_verify, server.textedCode(phone).equals("000000") ? "111111" : "000000");
        click(reset, R.id.dy_btn_fpd);
        assertEquals("验证码有误！", ShadowToast.getTextOfLatestToast());

        // Neither refused attempt changed the stored password.
        assertTrue(logsIn(phone, "old111"));
    }

    @Test
    public void refusesAnUnknownPhone() {
        String phone = newPhone();
        // The server texts a code even to an unregistered phone, so the refusal only comes when
        // the change is submitted, and the screen stays open.
        ResetpwdActivity reset = resetScreen(phone, "new222");

        type(reset, R.id.dy_pwd_verify, server.textedCode(phone));
        click(reset, R.id.dy_btn_fpd);

        waitForToast("密码修改失败！");
        assertFalse(reset.isFinishing());
    }
}
