/*
 * Uses the base adapter's row layout, height and binding unchanged; only the listener is passed
 * on.
 */
package com.renvatix.screens.duel.adapter;

import android.support.annotation.NonNull;

/**
 * Duels where it is the opponent's turn.
 */
public class DuelDashboardTheirDuelsAdapter extends DuelDashboardAdapter {
    public DuelDashboardTheirDuelsAdapter(@NonNull final OnDuelClickedListener listener) {
        super(listener);
    }
}
