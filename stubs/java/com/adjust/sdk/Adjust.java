package com.adjust.sdk;

import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for Adjust's attribution SDK, which is not served here: it only logs the URL the app
 * was opened with.
 */
public class Adjust {
    private Adjust() {
    }

    public static void appWillOpenUrl(Uri url) {
        // Adjust's SDK would use the URL for deep-link reattribution; here it is only logged.
        Log.d("Adjust", "appWillOpenUrl " + url);
    }
}
