/*
 * Keeps the water's size and the seconds it waits before rising.
 */
package com.renvatix.screens.games.math_marathon.models;

import com.badlogic.gdx.Gdx;
import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;

/**
 * The water: full width from the bottom of the stage, its height the current water level.
 */
public class MMWaterModel extends BaseGroupModel {
    private float delay;

    public MMWaterModel(float delay) {
        this.delay = delay;
        // Starts with no height; MMWaterActor grows it as the water rises.
        setSize(Gdx.graphics.getWidth(), 0);
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
}
