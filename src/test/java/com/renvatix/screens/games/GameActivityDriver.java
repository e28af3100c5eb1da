/*
 * Static helpers the game tests use with a GameActivity: find the libGDX fragment, wait for it to
 * reach a frame count, run a task on its render thread, and send it a tap. onGlThread and tap take
 * the game that game() returns, which exists only once the activity's game mode fragment has added
 * it.
 */
package com.renvatix.screens.games;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.renvatix.BackendStandIn;
import com.renvatix.R;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Drives a game in GameActivity as its user and the device do: the main looper runs while the test
 * waits, the game's state is read on its GL thread, and touches go to the game's view.
 */
public final class GameActivityDriver {

    private GameActivityDriver() {
    }

    /**
     * The libGDX application that runs the activity's game, or null while none runs.
     */
    public static AndroidFragmentApplication game(GameActivity activity) {
        // The game mode fragment sits in the activity's content view and holds the libGDX fragment
        // in its gameContainer; if no mode fragment is present, this throws instead of returning
        // null.
        Fragment mode = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (AndroidFragmentApplication) mode.getChildFragmentManager().findFragmentById(R.id.gameContainer);
    }

    /**
     * Waits until the game has run the given number of frames.
     */
    public static void waitForFrames(GameActivity activity, int frames) throws Exception {
        // Polls for up to 20 seconds while the main looper runs, calling game() first because the
        // game may appear only after a few idles.
        BackendStandIn.idleUntil(frames + " frames", 20, () -> game(activity) != null && game(activity).getGraphics().getFrameId() >= frames);
    }

    /**
     * Runs the task on the game's GL thread in its next frame.
     */
    public static <T> T onGlThread(AndroidFragmentApplication game, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        game.postRunnable(future);
        try {
            // Waits up to 10 seconds; a timeout, an interruption and an exception from the task
            // all come out as the same AssertionError, with the cause attached.
            return future.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("The GL thread did not answer", e);
        }
    }

    /**
     * A finger put down on the game's view at the given pixel and lifted.
     */
    public static void tap(AndroidFragmentApplication game, float x, float y) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share the gesture's down time, as MotionEvent expects, and each is
            // recycled once dispatched.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            game.getView().dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
