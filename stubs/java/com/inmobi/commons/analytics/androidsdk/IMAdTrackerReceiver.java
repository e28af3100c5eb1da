package com.inmobi.commons.analytics.androidsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for InMobi's install tracker receiver, whose SDK is not served here: it only logs the
 * install referrer it is handed.
 */
public class IMAdTrackerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // InMobi's receiver would pass the install referrer on to its tracking; this one only logs
        // it.
        Log.d("IMAdTrackerReceiver", "install referrer: " + intent.getStringExtra("referrer"));
    }
}
