/*
 * Covers the QQ and WeChat logins of LoginActivity. Both are refused until the agreement box is
 * checked; a QQ authorisation answer logs in the server's user for its openid; a saved QQ id logs
 * in again automatically; a WeChat click registers the API and sends a request; and
 * WXEntryActivity passes only a successful auth code to the callback given to loginWeChat. The QQ
 * answer is fed back through receiveResult because Robolectric has no QQ client to reply.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.data.LoginData;
import com.jallelix.emobile.wxapi.Constants;
import com.jallelix.emobile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class QqWeChatTest extends ServerTestBase {

    private static SharedPreferences userInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * The box is set after setup, so each test states the agreement it needs.
     */
    private static LoginActivity loginScreen(boolean agreed) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_checkBox)).setChecked(agreed);
        return login;
    }

    @Test
    public void qqAndWeChatNeedTheAgreement() {
        LoginActivity login = loginScreen(false);

        click(login, R.id.dy_qq_login);
        assertEquals("请同意隐私政策和服务协议", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(login, R.id.dy_wx_login);
        assertEquals("请同意隐私政策和服务协议", ShadowToast.getTextOfLatestToast());
        // No activity was started for a result, so both refusals came before either SDK was asked
        // for anything.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void qqAnswerLogsInTheServersUserForItsOpenid() {
        LoginActivity login = loginScreen(true);
        click(login, R.id.dy_qq_login);

        // The QQ SDK starts an activity for a result aimed at the QQ package, and that intent is
        // answered below.
        ShadowActivity.IntentForResult authorise = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, authorise.intent.getPackage());
        // The SDK reads its JSON response from EXTRA_RESPONSE; the openid in it is what the app
        // logs in with on the server.
        Intent answer = new Intent().putExtra(Tencent.EXTRA_RESPONSE,
                "{\"openid\":\"OPENID-7\",\"access_token\":\"TOKEN-7\",\"expires_in\":\"7776000\"}");
        shadowOf(login).receiveResult(authorise.intent, Activity.RESULT_OK, answer);

        waitForStart(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Asking the server for the same openid returns the user the app logged in, so the two ids
        // must match.
        Integer id = userService().getQqid("OPENID-7").blockingFirst().getId();
        assertEquals(id, LoginData.getId());
        assertEquals(id.toString(), userInfo().getString("id", null));
        // A QQ login saves the id with an empty name, the shape that selects the id-based
        // automatic login in the next test.
        assertEquals("", userInfo().getString("name", null));
    }

    @Test
    public void savedQqIdLogsInAgain() {
        // getQqid gives an id the server knows, saved with an empty name and password before the
        // activity reads them in setup.
        Integer id = userService().getQqid("OPENID-8").blockingFirst().getId();
        userInfo().edit().putString("id", id.toString()).putString("name", "").putString("password", "").commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        waitForStart(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(id, LoginData.getId());
    }

    @Test
    public void agreedWeChatRegistersTheApiAndSendsItsRequest() {
        LoginActivity login = loginScreen(true);
        ShadowLog.clear();

        click(login, R.id.dy_wx_login);

        assertNotNull(Constants.wx_api);
        // Exactly one receiver is registered on the application after the click, taken as the
        // API's registration.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        boolean sent = false;
        // Under Robolectric the send shows only in the SDK's log, so the test looks for a line
        // starting with "sendReq" under the SDK's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            sent |= item.msg.startsWith("sendReq");
        }
        assertTrue("the SDK was asked to send the request", sent);
    }

    @Test
    public void entryActivityHandsTheAuthCodeToTheCaller() {
        LoginActivity login = loginScreen(true);
        click(login, R.id.dy_wx_login);
        String[] code = new String[1];
        // The code goes into a one-slot array because the lambda can only write through an
        // effectively final reference.
        WXEntryActivity.loginWeChat(login, response -> code[0] = response);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        refused.code = "NO";
        // A cancelled answer carries a code, yet the callback must not receive it.
        entry.onResp(refused);
        assertNull(code[0]);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "CODE-9";
        entry.onResp(resp);
        assertEquals("CODE-9", code[0]);
        // After the successful answer the entry activity finishes itself.
        assertTrue(entry.isFinishing());
    }
}
