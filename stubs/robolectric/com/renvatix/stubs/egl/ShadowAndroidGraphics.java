package com.renvatix.stubs.egl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's EGL under Robolectric, which has none. libGDX's Android backend asks
 * EGL whether the device offers OpenGL ES 2.0: this answers yes (EGL's javax classes load outside
 * Robolectric's sandbox, so the answer is given here). Robolectric then never makes the view's
 * surface, so no render thread runs and the game is neither started nor drawn; destroying the view
 * therefore has no render thread to wait for.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void destroy() {
    }
}
