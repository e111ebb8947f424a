/*
 * Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth), which no registry serves:
 * the app id, openid and access token of a QQ session.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private final String openId;
    private final String accessToken;

    public QQToken(String appId, String openId, String accessToken) {
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
