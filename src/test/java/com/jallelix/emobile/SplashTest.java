package com.jallelix.emobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.ScreenActivity;
import com.jallelix.emobile.data.LoginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashTest extends ServerTestBase {

    @Test
    public void splashOpensLoginAfterItsPause() {
        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForStart(splash, LoginActivity.class);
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
