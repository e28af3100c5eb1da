/*
 * Lazily created singleton that reads and writes the duel-last-active flag in a private
 * preferences file; it caches no preferences, so the instance carries no state of its own.
 */
package com.renvatix.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvatix.RenvatixApp;

/**
 * The user's stored choices, kept in shared preferences.
 */
public class UserPreferences {
    private static final String PREFERENCES_NAME = "user_preferences";
    private static final String KEY_DUEL_LAST_ACTIVE = "duel_last_active";

    private static UserPreferences instance;

    /**
     * Synchronized so that threads racing on first use all get one instance.
     */
    public static synchronized UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    /**
     * True once the user has entered the duel dashboard, until it is set back.
     */
    public boolean wasDuelLastActive() {
        // False when the key was never written.
        return getPreferences().getBoolean(KEY_DUEL_LAST_ACTIVE, false);
    }

    public void setDuelLastActive(boolean duelLastActive) {
        // apply writes to disk in the background, while later reads see the new value at once.
        getPreferences().edit().putBoolean(KEY_DUEL_LAST_ACTIVE, duelLastActive).apply();
    }

    // Read from the application each time, so a new application (as in each test) is not missed.
    private SharedPreferences getPreferences() {
        return RenvatixApp.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
