/*
 * State is shared between the caller's thread and the render thread: paused is volatile because
 * onPauseGLSurfaceView sets it while render() loops on it, and the join then waits out the current
 * frame. surfaceCreated outlives a pause, so onSurfaceCreated runs once while onSurfaceChanged
 * runs again on each resume; failure keeps only the first error sent to the main looper.
 */
package com.renvatix.stubs.egl;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.renvatix.stubs.gdx.HeadlessGpu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's EGL and GL thread under Robolectric, which has neither: the game's
 * GLSurfaceView gets no surface there and its own GL thread never renders. While the view is
 * resumed, this runs the backend's renderer on a thread of its own, as the device's GL thread
 * does: once the view is laid out (its surface is the view's size), surface created, surface
 * changed, then a frame every 16 ms, with Robolectric's clock (which the backend's frame times
 * read) moved on by as much. The GL is the GPU stand-in. Pausing the view ends the thread; the
 * backend's own pause and destroy are picked up by the frames before that, as on a device. A
 * failure on the thread is thrown on the main thread, where a device would end the app; the game
 * then renders no more, but the frames still answer the backend's pause and destroy. The
 * media player gets media data for each sound it opens, which Robolectric otherwise lacks. The
 * desktop natives (gdx, gdx-box2d, gdx-freetype) are loaded by libGDX's own loader from the test
 * class path, since Android's cannot load here.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    private static final long FRAME_MILLIS = 16;
    private static final int SOUND_MILLIS = 1000;

    @RealObject
    private AndroidGraphics graphics;
    private Thread glThread;
    private volatile boolean paused;
    private boolean surfaceCreated;
    private Throwable failure;

    /**
     * Always true here, where libGDX's own asks EGL whether the display has a GL ES 2.0 config.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    /**
     * The backend's own, with the GPU stand-in for the device's GL (AndroidGL20 binds Android's GL
     * natives) and without reading the EGL context and config (EGL's javax classes load outside
     * Robolectric's sandbox, with no natives) or renewing managed GL objects, which only a lost
     * context needs.
     */
    @Implementation
    protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        ReflectionHelpers.setField(graphics, "glVersion", new GLVersion(Application.ApplicationType.Android, "OpenGL ES 2.0", "", ""));
        if (graphics.getGL20() == null) {
            graphics.setGL20(HeadlessGpu.gl20());
        }
        ReflectionHelpers.callInstanceMethod(graphics, "updatePpi");
        ReflectionHelpers.callInstanceMethod(graphics, "updateSafeAreaInsets");
        DisplayMetrics display = graphics.getView().getResources().getDisplayMetrics();
        ReflectionHelpers.setField(graphics, "width", display.widthPixels);
        ReflectionHelpers.setField(graphics, "height", display.heightPixels);
        ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
    }

    @Implementation
    protected void onResumeGLSurfaceView() {
        paused = false;
        glThread = new Thread(this::render, "GLThread stand-in");
        glThread.start();
    }

    @Implementation
    protected void onPauseGLSurfaceView() {
        paused = true;
        try {
            glThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void render() {
        View view = graphics.getView();
        GL10 gl = HeadlessGpu.gl10();
        boolean surfaceChanged = false;
        while (!paused) {
            try {
                if (surfaceChanged) {
                    graphics.onDrawFrame(gl);
                } else if (view.getWidth() > 0) {
                    surfaceChanged = true;
                    if (!surfaceCreated) {
                        surfaceCreated = true;
                        graphics.onSurfaceCreated(gl, null);
                    }
                    graphics.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
                }
            } catch (Throwable e) {
                // The game renders no more; the frames still answer the backend's pause and destroy.
                ReflectionHelpers.setField(graphics, "running", false);
                if (failure == null) {
                    failure = e;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        throw new IllegalStateException("The game failed on the GL thread", e);
                    });
                }
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            if (surfaceChanged) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
            }
        }
    }
}
