package com.jallelix.emobile.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.security.SecureRandom;
import java.util.Locale;

public class Constants {
    /**
     * The WeChat API that LoginActivity registers; WXEntryActivity hands WeChat's answers to it.
     */
    public static IWXAPI wx_api;

    private static final SecureRandom random = new SecureRandom();

    /**
     * A new six-digit verification code, the one that the register and reset screens have texted.
     */
    public static String randomText() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }
}
