/*
 * Sizes an answer button to half the screen width and the configured button height, and places it
 * by overriding getX.
 */
package com.renvatix.screens.games.math_marathon.models;

import com.badlogic.gdx.Gdx;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

/**
 * An answer button along the bottom: the "wrong" one fills the left half, the "right" one the
 * right half.
 */
public class MMButtonModel extends BaseGroupModel {
    private final boolean isRight;

    public MMButtonModel(boolean isRight) {
        this.isRight = isRight;
        setSize(Gdx.graphics.getWidth() / 2f, MathMarathonAssetConfig.getInstance().getButtonHeight());
    }

    @Override
    public float getX() {
        // On a 1080-pixel-wide screen, the right button starts at x = 540.
        return isRight ? getWidth() : 0;
    }

    public boolean isRight() {
        return isRight;
    }
}
