/*
 * Life settings, each holding the number of lives it grants: zero or three.
 */
package com.renvatix.models;

public enum GameLifeType {
    NONE(0), THREE(3);

    private final int lifeCount;

    GameLifeType(int lifeCount) {
        this.lifeCount = lifeCount;
    }

    public int getLifeCount() {
        return lifeCount;
    }
}
