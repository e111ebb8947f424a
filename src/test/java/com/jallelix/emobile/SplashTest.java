package com.jallelix.emobile;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.ScreenActivity;
import com.jallelix.emobile.data.LoginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends ServerTestBase {

    @Test
    public void splashOpensLoginAfterItsPause() {
        long started = System.currentTimeMillis();
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        waitForStart(splash, LoginActivity.class);
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void broughtToFrontWhileLoggedInOpensMain() {
        LoginData.setLogon(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();

        waitForStart(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
