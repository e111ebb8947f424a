package com.jallelix.emobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jallelix.emobile.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's callback activity: WeChat starts it with its answer, which goes to Constants.wx_api;
 * the code of an auth answer goes to the WeChatCode given to loginWeChat.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static WeChatCode weChatCode;

    public interface WeChatCode {
        void getResponse(String code);
    }

    /**
     * Asks WeChat for the user's authorisation through Constants.wx_api, which must be registered.
     */
    public static void loginWeChat(Activity activity, WeChatCode code) {
        weChatCode = code;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        Constants.wx_api.sendReq(req);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.wx_api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Constants.wx_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && weChatCode != null) {
            weChatCode.getResponse(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
