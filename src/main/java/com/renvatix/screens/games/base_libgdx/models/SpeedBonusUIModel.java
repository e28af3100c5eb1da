/*
 * Holds the integer speed bonus that a speed-bonus label displays.
 */
package com.renvatix.screens.games.base_libgdx.models;

import android.support.annotation.NonNull;

public class SpeedBonusUIModel extends BaseGroupModel {

    private int speedBonus;

    /**
     * The Integer is unboxed on assignment, so passing null throws here.
     */
    public SpeedBonusUIModel(@NonNull Integer speedBonus) {
        super();
        this.speedBonus = speedBonus;
    }

    public int getSpeedBonus() {
        return speedBonus;
    }
}
