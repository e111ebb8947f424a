/*
 * Runs one JUnit test under Robolectric. It starts a StubServer, points the emobile.server
 * property at it and sets up ScreenActivity, then lets three seconds of main-looper time pass.
 * Next it builds whatever activity ScreenActivity started, using the very intent it sent. That
 * activity is made visible, its decor view is drawn into a bitmap, and the bitmap is saved as a
 * PNG.
 */
package com.jallelix.emobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jallelix.emobile.activity.ScreenActivity;
import com.jallelix.emobile.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as its user does: the launcher, ScreenActivity, under Robolectric (the app's host
 * here), against the stand-in server; follows it to the screen that it opens and writes that
 * screen to target/screens/<activity>.png.  Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("emobile.server", server.url());

        ScreenActivity splash = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // Runs the main-looper tasks due within three seconds; a start scheduled later would leave
        // next null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view has a size to draw at.
        Activity screen = Robolectric.buildActivity(type, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = screen.getWindow().getDecorView();
        // NATIVE graphics mode makes draw render real pixels. At w360dp-h640dp and xhdpi (density
        // 2) the screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("eMobile opened " + type.getSimpleName() + ": " + file.getAbsolutePath());
        server.stop();
    }
}
