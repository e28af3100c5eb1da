/*
 * Adds the second player's name to the base row. The inherited name holds the first name, and the
 * historic adapter shows both names side by side.
 */
package com.renvatix.screens.duel.model;

import android.support.annotation.NonNull;

/**
 * A finished duel: both players' names and the final score.
 */
public class DuelDashboardHistoricItemModel extends DuelDashboardItemModel {
    @NonNull public final String secondName;

    public DuelDashboardHistoricItemModel(@NonNull final String firstName, @NonNull final String secondName,
                                          @NonNull final String score) {
        super(firstName, score);
        this.secondName = secondName;
    }
}
