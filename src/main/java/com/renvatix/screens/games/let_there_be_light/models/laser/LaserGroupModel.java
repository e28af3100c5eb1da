/*
 * Holds the ordered targets of a traced laser path and a dashed flag that starts false.
 */
package com.renvatix.screens.games.let_there_be_light.models.laser;

import com.renvatix.screens.games.base_libgdx.models.BaseGroupModel;
import com.renvatix.screens.games.let_there_be_light.models.capacitor.CapacitorModel;

import java.util.ArrayList;

/**
 * The traced path in trace order. Each target ends one ray segment that starts at its previous
 * capacitor.
 */
public class LaserGroupModel extends BaseGroupModel {
    private final ArrayList<CapacitorModel> traceTargets;
    private boolean dashed;

    public LaserGroupModel(ArrayList<CapacitorModel> traceTargets) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.traceTargets = traceTargets;
    }

    public ArrayList<CapacitorModel> getTraceTargets() {
        return traceTargets;
    }

    public boolean isDashed() {
        return dashed;
    }

    public void setDashed(boolean dashed) {
        this.dashed = dashed;
    }
}
