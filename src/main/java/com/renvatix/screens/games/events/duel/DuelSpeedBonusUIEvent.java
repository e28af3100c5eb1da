/*
 * An immutable, Serializable event carrying a speed bonus amount that is fixed at construction.
 */
package com.renvatix.screens.games.events.duel;

import java.io.Serializable;

public class DuelSpeedBonusUIEvent implements Serializable {

    private final int speedBonus;

    public DuelSpeedBonusUIEvent(int speedBonus) {
        this.speedBonus = speedBonus;
    }

    public int getSpeedBonus() {
        return speedBonus;
    }

}
