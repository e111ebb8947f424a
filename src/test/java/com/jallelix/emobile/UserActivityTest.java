package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserActivityTest extends ServerTestBase {

    @Test
    public void logoutClearsTheSavedUserAndOpensLogin() {
        SharedPreferences userInfo = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userInfo.edit().putString("name", newPhone()).putString("password", "x").commit();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();

        click(user, R.id.btn_logout);

        waitForStart(user, LoginActivity.class);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(userInfo.getAll().isEmpty());
        assertTrue(user.isFinishing());
    }
}
