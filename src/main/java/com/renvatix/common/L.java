/*
 * Static helpers that log under one shared tag or under a caller's class name, and show short
 * toasts through the application context.
 */
package com.renvatix.common;

import android.util.Log;
import android.widget.Toast;

import com.renvatix.RenvatixApp;

/**
 * Logging and toasts. Toasts must be shown from the main thread.
 */
public final class L {
    private static final String TAG = "Renvatix";

    private L() {
    }

    public static void d(String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    /**
     * Logs under the tag object's class name.
     */
    public static void e(Object tag, String msg, Throwable t) {
        // The tag object's runtime class names the log, so an anonymous observer logs under its
        // generated class name; a null tag throws.
        Log.e(tag.getClass().getName(), String.valueOf(msg), t);
    }

    public static void t(String msg) {
        d(msg);
        toastEvenForRelease(msg);
    }

    public static void toastEvenForRelease(String msg) {
        Toast.makeText(RenvatixApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
