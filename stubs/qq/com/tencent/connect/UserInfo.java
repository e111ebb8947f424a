/*
 * Stand-in for the QQ open SDK's UserInfo (com.tencent.connect), which no registry serves.
 * QQ's user-info service is not rebuilt: getUserInfo answers the listener with an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ's user info is not available here", null));
    }
}
