/*
 * Runs the app's launch path under Robolectric and reports on it. The launcher activity is set up,
 * the activity it starts is built from that same intent, and the test waits on the main looper
 * until session tracking is on before capturing the screen. BackendStandIn serves the sign-up the
 * launch performs. When the launch lands in a game, describeGame drives it through
 * GameActivityDriver.
 */
package com.renvatix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renvatix.launcher.LauncherActivity;
import com.renvatix.models.user.UserData;
import com.renvatix.screens.games.GameActivity;
import com.renvatix.screens.games.GameActivityDriver;
import com.renvatix.screens.games.number_cruncher.actors.NCBrick;
import com.renvatix.screens.games.number_cruncher.actors.NCBrickGroup;
import com.renvatix.tracking.amplitude.AmplitudeTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, an example rather than a test (surefire runs it only when named):
 * mvn -B test -Dtest=StartApp
 * Starts the backend stand-in and the app from its launcher as a fresh install on a phone-sized
 * screen, prints which screen the launch opened and writes a picture of it to
 * target/start-screen.png. When that is a game, it prints the game screen that runs and its state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    @Test
    public void start() throws Exception {
        // setup() takes the launcher through create, start and resume. Robolectric only records
        // the activity it asks for, so the next line reads that intent back.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        // The started class is built by reflection with the launcher's own intent, so it gets the
        // same extras.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
        Activity screen = controller.get();
        // Session tracking being on is what this run treats as the launch having settled, and the
        // wait fails after ten seconds.
        BackendStandIn.idleUntil(() -> AmplitudeTracker.getInstance().isSessionTrackingEnabled());
        // One more idle runs anything posted during that same pass before the picture is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window
        // at the configured qualifiers.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Signed up with the backend stand-in as " + UserData.getInstance().getPlayerCode());
        System.out.println("The launch opened " + screen.getClass().getSimpleName() + " (" + opened.getComponent()
                .getClassName() + "); picture: " + png.getAbsolutePath());
        if (screen instanceof GameActivity) {
            describeGame((GameActivity) screen);
            // Only a game activity is torn down here: finish, then the controller's pause, stop
            // and destroy.
            screen.finish();
            controller.pause().stop().destroy();
        }
    }

    /**
     * Lets the game run fifteen seconds of frames and prints its screen and a line of its state.
     */
    private static void describeGame(GameActivity activity) throws Exception {
        GameActivityDriver.waitForFrames(activity, 900);
        AndroidFragmentApplication game = GameActivityDriver.game(activity);
        String state = GameActivityDriver.onGlThread(game, () -> {
            // The stage is reached as the game's input processor and read inside onGlThread.
            Stage stage = (Stage) game.getInput().getInputProcessor();
            for (Actor actor : stage.getActors()) {
                // Only the first NCBrickGroup on the stage is reported, and its children that are
                // not NCBrick are left out of the count.
                if (actor instanceof NCBrickGroup) {
                    int bricks = 0;
                    for (Actor brick : ((NCBrickGroup) actor).getChildren()) {
                        bricks += brick instanceof NCBrick ? 1 : 0;
                    }
                    return "target " + ((NCBrickGroup) actor).getActorModel().getTargetValue() + ", " + bricks + " bricks standing";
                }
            }
            // A game without an NCBrickGroup gets only its stage's actor count.
            return stage.getActors().size + " actors on its stage";
        });
        // getFrameId counts frames since the game started, so it can be higher than the 900 waited
        // for.
        System.out.println("Its game screen " + game.getApplicationListener().getClass().getSimpleName() + " has run "
                + game.getGraphics().getFrameId() + " frames on a " + game.getGraphics().getWidth() + "x"
                + game.getGraphics().getHeight() + " view: " + state + " (the GPU stand-in draws nothing)");
    }
}
