/*
 * Bundles the generator's three lists, stored by reference: the cells the beam crosses, the path
 * mirrors in trace order, and every grid cell.
 */
package com.renvatix.screens.games.let_there_be_light.models.capacitor;

import java.util.ArrayList;

public class CapacitorGeneratorResult {

    private final ArrayList<CapacitorModel> affected;
    private final ArrayList<CapacitorModel> traced;
    private final ArrayList<CapacitorModel> all;

    public CapacitorGeneratorResult(ArrayList<CapacitorModel> affected, ArrayList<CapacitorModel> traced, ArrayList<CapacitorModel> all) {
        this.affected = affected;
        this.traced = traced;
        this.all = all;
    }

    public ArrayList<CapacitorModel> getAffected() {
        return affected;
    }

    public ArrayList<CapacitorModel> getTraced() {
        return traced;
    }

    public ArrayList<CapacitorModel> getAll() {
        return all;
    }
}
