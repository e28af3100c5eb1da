/*
 * Read-only settings of one board, filled from the level JSON and exposed through plain getters.
 */
package com.renvatix.models.game_configs.let_there_be_light;

import java.io.Serializable;

/**
 * One board: canvasX columns by canvasY rows, the mirrors and capacitors shown and how many of
 * each the laser must hit, whether the laser bulb shows from the start, and how long (in ms) the
 * mirrors and capacitors stay visible.
 */
public class LetThereBeLightRound implements Serializable {
    /**
     * The board is measured in cells, so canvasX 5 and canvasY 4 make a board of 20 cells.
     */
    private int canvasX;
    private int canvasY;
    private int mirrorsShown;
    private int minMirrorsHit;
    private int capacitorsShown;
    private int minCapacitorsHit;
    private boolean showLaserFirst;
    /**
     * In milliseconds, so 1500 keeps the mirrors and capacitors visible for one and a half
     * seconds.
     */
    private int timeMirrorsShown;

    public int getCanvasX() {
        return canvasX;
    }

    public int getCanvasY() {
        return canvasY;
    }

    public int getMirrorsShown() {
        return mirrorsShown;
    }

    public int getMinMirrorsHit() {
        return minMirrorsHit;
    }

    public int getCapacitorsShown() {
        return capacitorsShown;
    }

    public int getMinCapacitorsHit() {
        return minCapacitorsHit;
    }

    public boolean shouldShowLaserFirst() {
        return showLaserFirst;
    }

    public int getTimeMirrorsShown() {
        return timeMirrorsShown;
    }
}
