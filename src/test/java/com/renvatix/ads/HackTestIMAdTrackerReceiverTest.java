/*
 * Sends an install-referrer broadcast addressed to the app's own package and checks that the
 * receiver logging under the IMAdTrackerReceiver tag writes out the referrer extra it was given.
 */
package com.renvatix.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HackTestIMAdTrackerReceiverTest {

    @Test
    public void installReferrerBroadcastReachesTheInMobiReceiver() {
        // Setting the package limits delivery to this app's receivers, and the referrer extra is
        // the value expected back in the log line.
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=test");
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("IMAdTrackerReceiver").stream()
                .anyMatch(log -> log.msg.equals("install referrer: utm_source=test")));
    }
}
