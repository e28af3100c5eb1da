/*
 * An immutable pair of strings that the adapters write as they stand into a row's name and score
 * views.
 */
package com.renvatix.screens.duel.model;

import android.support.annotation.NonNull;

/**
 * One duel row of the dashboard: the opponent's name and the score.
 */
public class DuelDashboardItemModel {
    @NonNull public final String name;
    @NonNull public final String score;

    public DuelDashboardItemModel(@NonNull final String name, @NonNull final String score) {
        this.name = name;
        this.score = score;
    }
}
