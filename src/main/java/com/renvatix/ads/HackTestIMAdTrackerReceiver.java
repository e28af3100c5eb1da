/*
 * Broadcast receiver that logs each broadcast it receives and then passes the same context and
 * intent to a fresh InMobi IMAdTrackerReceiver instance.
 */
package com.renvatix.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.inmobi.commons.analytics.androidsdk.IMAdTrackerReceiver;
import com.renvatix.common.L;

/**
 * Proxy receiver that forwards the broadcast to InMobi's tracker receiver.
 */
public class HackTestIMAdTrackerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("HackTestIMAdTrackerReceiver.onReceive: proxy onReceive has been executed");
        new IMAdTrackerReceiver().onReceive(context, intent);
    }
}
