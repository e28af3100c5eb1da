/*
 * Starts an in-app purchase through a flow that a subclass provides, and wraps the caller's
 * listener so that each result is handled here first. On success, the wrapper asks the backend to
 * refresh settings, logs the purchase with its token hidden, and submits the package name, SKU and
 * token to the backend. Every result is then sent to analytics as a success or a failure, and the
 * caller's listener is called unless the user cancelled. If starting the flow throws
 * IllegalStateException, the caller's listener receives a null result and a null purchase instead.
 */
package com.renvatix.purchases;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.renvatix.common.L;
import com.renvatix.communication_v2.API;
import com.renvatix.communication_v2.models.PurchaseResult;
import com.renvatix.tracking.GATracker;
import com.renvatix.tracking.TrackingEvents;

abstract class PurchaseInitiator {

    private final API backendApi;

    public PurchaseInitiator(API backendApi) {
        this.backendApi = backendApi;
    }

    /**
     * The package name is read before launch so the wrapper can report which app the purchase
     * belongs to.
     */
    public void purchase(Activity activity, String productId, IabHelper.OnIabPurchaseFinishedListener listener) {
        try {
            String packageName = activity.getPackageName();
            PurchaseResultListener localListener = new PurchaseResultListener(packageName, listener);
            launchPurchaseFlow(activity, productId, localListener);
        } catch (IllegalStateException e) {
            softlyNotifyAboutRuntimeException(listener);
        }
    }

    abstract void launchPurchaseFlow(Activity activity, String productId,
                                     IabHelper.OnIabPurchaseFinishedListener listener);

    /**
     * Callers must pass a non-null result, while the purchase may be null; only the failure path
     * checks for a null purchase.
     */
    protected void trackPurchaseResult(@NonNull IabResult result, Purchase purchase) {
        if (result.isSuccess()) {
            trackPurchaseSuccess(purchase);
        } else {
            trackPurchaseFailure(result, purchase);
        }
    }

    protected void logPurchase(Purchase purchase, String packageName) {
        L.r("--------------------------");
        L.r("packageName " + packageName);
        L.r("sku " + purchase.getSku());
        // Only whether a token exists is written to the log, never the token itself.
        L.r("token " + (purchase.getToken() != null ? "<redacted>" : "null"));
        L.r("--------------------------");
    }

    private void trackPurchaseSuccess(Purchase purchase) {
        GATracker.getInstance().sendEvent(
                TrackingEvents.CATEGORY.PURCHASE,
                TrackingEvents.ACTION.SUCCESS,
                purchase.getTrackingSubscriptionPackage());
    }

    /**
     * The purchase's tracking package is appended, after a space, only when a purchase is present;
     * otherwise the bare result message is sent.
     */
    private void trackPurchaseFailure(@NonNull IabResult result, Purchase purchase) {
        String message = result.getMessage();
        if (purchase != null) {
            message = message + " " + purchase.getTrackingSubscriptionPackage();
        }
        GATracker.getInstance().sendEvent(
                TrackingEvents.CATEGORY.PURCHASE,
                TrackingEvents.ACTION.FAILURE,
                message);
    }

    /**
     * |launchPurchaseFlow| can throw an IllegalStateException;
     * this method simulates that the purchase was unsuccessful so the listener
     * still receives a result.
     */
    private void softlyNotifyAboutRuntimeException(IabHelper.OnIabPurchaseFinishedListener listener) {
        if (listener != null) listener.onIabPurchaseFinished(null, null);
    }

    private class PurchaseResultListener implements IabHelper.OnIabPurchaseFinishedListener {

        private final String packageName;
        private final IabHelper.OnIabPurchaseFinishedListener listener;

        public PurchaseResultListener(final String packageName, final IabHelper.OnIabPurchaseFinishedListener listener) {

            this.packageName = packageName;
            this.listener = listener;
        }

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // The result must be non-null here. The null-result path from
            // softlyNotifyAboutRuntimeException goes straight to the caller's listener and never
            // passes through this wrapper.
            if (result.isSuccess()) {
                backendApi.updateSettings();

                PurchaseResult model = new PurchaseResult(packageName, purchase.getSku(), purchase.getToken());

                logPurchase(purchase, packageName);

                backendApi.submitPurchaseResult(model);
            }
            trackPurchaseResult(result, purchase);

            // A cancelled purchase is still tracked as a failure above, but the caller hears
            // nothing about it.
            if (!isCancelledByUser(result)) {
                listener.onIabPurchaseFinished(result, purchase);
            }
        }

        private boolean isCancelledByUser(@NonNull IabResult result) {
            // Only response -1005 counts as a cancellation here; every other failure reaches the
            // caller's listener.
            return result.getResponse() == -1005;
        }
    }
}
