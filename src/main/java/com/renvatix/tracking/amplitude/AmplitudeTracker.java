/*
 * Keeps one tracker per application context, with a flag saying session tracking was turned on.
 * getInstance is synchronized and makes a new tracker whenever RenvatixApp reports a different
 * context, so the flag does not carry over to a new application.
 */
package com.renvatix.tracking.amplitude;

import android.content.Context;

import com.renvatix.RenvatixApp;

/**
 * Product analytics. No analytics SDK is in this build: the tracker records that session
 * tracking is on.
 */
public class AmplitudeTracker {
    private static AmplitudeTracker instance;

    private final Context context;
    /**
     * Only enableSessionTracking sets this, and nothing shown turns it off.
     */
    private boolean sessionTrackingEnabled;

    private AmplitudeTracker(Context context) {
        this.context = context;
    }

    /**
     * The tracker of the running application; a new application context starts a new one.
     */
    public static synchronized AmplitudeTracker getInstance() {
        Context context = RenvatixApp.getAppContext();
        if (instance == null || instance.context != context) {
            instance = new AmplitudeTracker(context);
        }
        return instance;
    }

    public void enableSessionTracking() {
        sessionTrackingEnabled = true;
    }

    public boolean isSessionTrackingEnabled() {
        return sessionTrackingEnabled;
    }
}
