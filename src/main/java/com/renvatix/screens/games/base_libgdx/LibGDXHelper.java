/*
 * Maps between screen pixels, density-independent pixels and a world that is always 10 units wide.
 * Every call reads the current screen size from Gdx.graphics, so results follow a resize and need
 * libGDX graphics to be running.
 */
package com.renvatix.screens.games.base_libgdx;

import com.badlogic.gdx.Gdx;
import com.renvatix.RenvatixApp;

/**
 * Converts between screen pixels and world units ("meters"). The world is WORLD_WIDTH meters
 * wide, and as high as the screen's aspect ratio makes it, so both axes share one scale.
 */
public final class LibGDXHelper {

    private static final float WORLD_WIDTH = 10f;

    private LibGDXHelper() {
    }

    public static float getWorldWidth() {
        return WORLD_WIDTH;
    }

    public static float getWorldHeight() {
        // The product is a float before it is divided by the int width, so there is no integer
        // division; a 1080 × 1920 screen gives 10 × 1920 / 1080 ≈ 17.78.
        return WORLD_WIDTH * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
    }

    public static float pixelsToMetersWidth(float pixels) {
        return pixels * getWorldWidth() / Gdx.graphics.getWidth();
    }

    public static float pixelsToMetersHeight(float pixels) {
        return pixels * getWorldHeight() / Gdx.graphics.getHeight();
    }

    public static float metersToPixelWidth(float meters) {
        return meters * Gdx.graphics.getWidth() / getWorldWidth();
    }

    public static float metersToPixelHeight(float meters) {
        return meters * Gdx.graphics.getHeight() / getWorldHeight();
    }

    public static float dpToMetersHeight(float dp) {
        return pixelsToMetersHeight(dp * RenvatixApp.getAppContext().getResources().getDisplayMetrics().density);
    }
}
