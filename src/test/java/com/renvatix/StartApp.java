package com.renvatix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvatix.launcher.LauncherActivity;
import com.renvatix.models.user.UserData;
import com.renvatix.tracking.amplitude.AmplitudeTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, an example rather than a test (surefire runs it only when named):
 * mvn -B test -Dtest=StartApp
 * Starts the backend stand-in and the app from its launcher as a fresh install, prints which screen
 * the launch opened and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        BackendStandIn.idleUntil(() -> AmplitudeTracker.getInstance().isSessionTrackingEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Signed up with the backend stand-in as " + UserData.getInstance().getPlayerCode());
        System.out.println("The launch opened " + screen.getClass().getSimpleName() + " (" + opened.getComponent()
                .getClassName() + "); picture: " + png.getAbsolutePath());
    }
}
