/*
 * Reads the duel_mode_enabled resource once when create runs and answers from that snapshot; the
 * protected constructor lets a subclass set the flag directly.
 */
package com.renvatix.features;

import com.renvatix.R;
import com.renvatix.RenvatixApp;

/**
 * Features a build may switch off; duel mode comes from the duel_mode_enabled setting.
 */
public class FeatureFlags {
    private final boolean duelModeEnabled;

    protected FeatureFlags(boolean duelModeEnabled) {
        this.duelModeEnabled = duelModeEnabled;
    }

    public static FeatureFlags create() {
        return new FeatureFlags(RenvatixApp.getAppContext().getResources().getBoolean(R.bool.duel_mode_enabled));
    }

    public boolean isDuelModeEnabled() {
        return duelModeEnabled;
    }
}
