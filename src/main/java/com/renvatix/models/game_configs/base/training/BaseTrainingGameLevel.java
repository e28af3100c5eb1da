/*
 * Shared thresholds of a training level, filled from JSON; only great can change after loading,
 * through setGreat.
 */
package com.renvatix.models.game_configs.base.training;

import java.io.Serializable;

/**
 * ok correct answers pass the level, great make it perfect, and points is what a full level is
 * worth. great must not be 0.
 */
public class BaseTrainingGameLevel implements Serializable {

    private int ok;
    private int great;
    private int points;

    public int getOk() {
        return ok;
    }

    public int getGreat() {
        return great;
    }

    /**
     * The new value must not be 0 either.
     */
    public void setGreat(int great) {
        this.great = great;
    }

    public int getPoints() {
        return points;
    }
}
