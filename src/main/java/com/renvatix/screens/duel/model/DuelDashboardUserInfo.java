/*
 * Holds the user name that the duel dashboard view shows as header text.
 */
package com.renvatix.screens.duel.model;

import android.support.annotation.NonNull;

public class DuelDashboardUserInfo {
    @NonNull public final String name;

    public DuelDashboardUserInfo(@NonNull final String name) {
        this.name = name;
    }
}
