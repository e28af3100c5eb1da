package com.renvatix.ads;

import android.app.Activity;
import android.content.Intent;

import com.renvatix.RenvatixApp;
import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.common.Utils;
import com.renvatix.models.device.DeviceData;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;
import com.sponsorpay.publisher.mbe.SPBrandEngageRequestListener;

import hugo.weaving.DebugLog;

/**
 * Handles one rewarded-video offer at a time. load() requests an offer, the SDK callbacks store
 * its intent, show() launches it once, and onActivityResult() reports whether it was watched.
 */
public class FyberAdsManager implements SPBrandEngageRequestListener{

    public static final int REQUEST_CODE_VIDEO_ADS = 1234;
    /**
     * Both values are read from app resources when the class is first loaded, so RenvatixApp's
     * context must exist by then.
     */
    private final static String SECURITY_TOKEN = RenvatixApp.getAppContext().getString(R.string.fyber_security_token);
    private final static String APP_ID = RenvatixApp.getAppContext().getString(R.string.fyber_app_id);

    private Intent rvIntent;
    private OnVideoWatchedListener onVideoWatchedListener;
    private OnInitListener onInitListener;

    public interface OnVideoWatchedListener {
        void onVideoAdsWatched(boolean isExpectedVideo);
    }

    public interface OnInitListener {
        void onSuccess();
        void onFailure();
    }

    public FyberAdsManager(Activity activity, OnVideoWatchedListener onVideoWatchedListener) {
        this.onVideoWatchedListener = onVideoWatchedListener;
        String userId = DeviceData.getInstance().getAndroidId();
        // The device's Android ID is the user id passed to SponsorPay.start.
        init(activity, APP_ID, userId, SECURITY_TOKEN);
    }

    @DebugLog
    private void init(Activity activity, String appId, String userId, final String securityToken) {
        // A RuntimeException from SponsorPay.start is only logged, so construction never fails
        // because of it.
        try{
            SponsorPay.start(appId, userId, securityToken, activity);
        }catch (RuntimeException e) {
            L.d(e.getLocalizedMessage());
        }
    }

    public void load(Activity activity)
    {
        // Any RuntimeException while building the request is logged and swallowed, so callers
        // never get an exception from load().
        try{
            // custom listener for currency notifications received by the SDK
            SPCurrencyServerListener vcsListener = new SPCurrencyServerListener() {
                @Override
                @DebugLog
                public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
                    L.t("An error occurred while requesting currency");
                }

                @Override
                @DebugLog
                public void onSPCurrencyDeltaReceived(SPCurrencyServerSuccessfulResponse response) {}
            };

            // requests video offers; the result arrives in the SPBrandEngageRequestListener callbacks
            SponsorPayPublisher
                    .getIntentForMBEActivity(
                            activity,
                            this,
                            vcsListener);

        }catch (RuntimeException re) {
            L.e(re);
        }
    }

    public void load(Activity activity, OnInitListener onInitListener)
    {
        L.d("FyberAdsManager.load");
        // The listener stays set after this call, so a later load(Activity) without a listener
        // still reports to it.
        this.onInitListener = onInitListener;
        load(activity);
    }

    /**
     * True only between an offers-available callback and the next show(), no-offer callback or
     * error callback.
     */
    public boolean isVideoLoaded() {
        return rvIntent != null;
    }

    private void setRVIntent(Intent intent) {
        rvIntent = intent;
    }

    public void show(Activity activity) {
        if(rvIntent != null) {
            L.d("Calling activity.startActivityForResult() with rvIntent:");
            Utils.dumpIntent(rvIntent);
            activity.startActivityForResult(rvIntent, REQUEST_CODE_VIDEO_ADS);
            // The intent is cleared after launching so the same offer is never started twice. A
            // new load() is needed before the next show().
            setRVIntent(null);
        }
    }

    @DebugLog
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.dumpIntent(data);
        /* the requestCode in the method signature must match the
        request code defined in your call to startActivityForResult */
        if( requestCode == REQUEST_CODE_VIDEO_ADS ) {
            // Any status other than "CLOSE_FINISHED" counts as not watched, including a null data
            // intent or a missing extra. The listener is still called.
            boolean isVideoWatched = false;
            /* check the session result parameter to determine whether the
            activity ended normally */
            String engagementResult = data != null ? data.getStringExtra("ENGAGEMENT_STATUS") : null;
            if( "CLOSE_FINISHED".equals( engagementResult ) ) {
                L.d("engagementResult: " + "SPBrandEngageClient.SP_REQUEST_STATUS_PARAMETER_FINISHED_VALUE");
                isVideoWatched = true;
            }

            // Results with other request codes are ignored entirely.
            if(onVideoWatchedListener != null) {
                L.d("Calling onVideoWatchedListener.onVideoAdsWatched()");
                onVideoWatchedListener.onVideoAdsWatched(isVideoWatched);
            }
        }
    }

    @Override
    @DebugLog
    /**
     * This callback is invoked by the SDK when a valid SPBrandEngage offer list exists in the response
     * for the credentials that were used for this request.
     * In order for the offer wall to actually be displayed, a call to startActivityForResult
     * must be performed, passing the intent object received by the callback.
     */
    public void onSPBrandEngageOffersAvailable (Intent mbeIntent) {
        // The intent is stored before notifying, so onSuccess() can call show() right away.
        setRVIntent(mbeIntent);
        L.t("Fyber ads has been loaded");
        if(onInitListener != null) {
            onInitListener.onSuccess();
        }
    }

    @Override
    @DebugLog
    /**
     * This callback is invoked by the SDK when no valid SPBrandEngage offer list exists in the response
     * for the credentials that were used for this request.
     */
    public void onSPBrandEngageOffersNotAvailable ()
    {
        // The intent is cleared here as well, so an earlier offer that was never shown can no
        // longer be shown.
        setRVIntent(null);
        L.t("Fyber ads not available");
        if(onInitListener != null) {
            onInitListener.onFailure();
        }
    }

    @Override
    @DebugLog
    /**
     * This callback is invoked by the SDK when a request fails due to error conditions, preventing
     * a valid response to be obtained from the server. Such errors can happen due to connection
     * conditions, unexpected server responses, etc.
     */
    public void onSPBrandEngageError (String errorMessage)
    {
        setRVIntent(null);
        L.t("Fyber ads error");
        if(onInitListener != null) {
            onInitListener.onFailure();
        }
    }


}
