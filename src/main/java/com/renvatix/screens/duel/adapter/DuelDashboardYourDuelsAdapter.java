/*
 * Adds nothing to the base adapter: same row layout, same height, same binding of name and score.
 */
package com.renvatix.screens.duel.adapter;

import android.support.annotation.NonNull;

/**
 * Duels where it is the user's turn.
 */
public class DuelDashboardYourDuelsAdapter extends DuelDashboardAdapter {
    public DuelDashboardYourDuelsAdapter(@NonNull final OnDuelClickedListener listener) {
        super(listener);
    }
}
