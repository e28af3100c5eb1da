/*
 * bind hands over the view to fill and unbind ends that; the activity pairs the two with resume
 * and pause.
 */
package com.renvatix.screens.duel.mvp;

import android.support.annotation.NonNull;

/**
 * Fills a DuelDashboardView while it is bound.
 */
public interface DuelDashboardPresenter {
    void bind(@NonNull DuelDashboardView duelDashboardView);

    void unbind();
}
