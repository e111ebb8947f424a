/*
 * Stand-in for the QQ open SDK's Tencent class (com.tencent.tauth), which no registry serves.
 * It keeps the members that LoginActivity calls: login asks QQ for authorisation by starting an
 * activity for a result, and onActivityResultData hands QQ's JSON answer (openid, access_token,
 * expires_in) to the listener. No QQ service is reached from here.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Request code of the authorisation that login starts. */
    public static final int REQUEST_LOGIN = 3101;
    /** Action of QQ's authorisation screen. */
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.AUTHORIZE";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Extra of the result intent that holds QQ's answer as JSON text. */
    public static final String EXTRA_RESPONSE = "response";

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Asks QQ to authorise this app for the scope; the answer comes back to the activity's onActivityResult. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
                .putExtra("app_id", appId).putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /** Reads QQ's answer from an activity result; returns false when the result is not an authorisation. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(String.valueOf(data.getStringExtra(EXTRA_RESPONSE))));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, "QQ's answer is not JSON", e.getMessage()));
        }
        return true;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /** expiresIn is the token's lifetime in seconds. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAtMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    /** Keeps the session of a login answer. */
    public void saveSession(JSONObject response) {
        setOpenId(response.optString("openid"));
        setAccessToken(response.optString("access_token"), response.optString("expires_in", "0"));
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAtMillis;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken);
    }
}
