/*
 * Decides whether a full-screen interstitial may be loaded, loads it, and runs a caller's
 * completion callback either at once or after the shown ad is dismissed. Callers load first with
 * loadAds or loadAdsAtOnce, then call completeActionWithAdsShowing; the SDK callbacks set or clear
 * adsIsLoaded and, in the at-once mode, trigger the showing themselves. A screen counter kept in
 * Prefs spaces the ads out, and a failed load pushes it to the threshold so the next counted call
 * loads again. AdsTypeResolver picks phone or tablet ad unit ids from string resources.
 */
package com.renvatix.ads;

import android.app.Activity;

import com.renvatix.RenvatixApp;
import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.common.Prefs;
import com.renvatix.models.config.AppData;
import com.renvatix.models.device.DeviceData;
import com.renvatix.models.user.UserData;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubAdsManager implements MoPubInterstitial.InterstitialAdListener
{
    /**
     * Replaced by each load that passes shouldShow; show and destroy act on the latest one only.
     */
    protected MoPubInterstitial interstitial;

    /**
     * Number of counted calls per ad: shouldShow returns true once the stored progress has reached
     * this value.
     */
    private static int ADS_SHOWING_INTERVAL = 5;

    /**
     * Read by completeActionWithAdsShowing to choose between showing the ad and completing at
     * once.
     */
    private boolean adsIsLoaded = false;

    /**
     * Set by loadAdsAtOnce and cleared nowhere in this class, so from then on every ad that
     * becomes ready on this instance is shown as soon as it loads.
     */
    private boolean loadAtOnce = false;

    /**
     * Last listener handed in; completeActionWithAdsShowing overwrites it, and
     * onInterstitialDismissed calls it after a shown ad closes.
     */
    private AdsHookListener adsHookListener;


    /**
     * Loads only when shouldShow allows it; with needCountProgress true the call also advances the
     * stored counter, so every counted call changes it even when nothing loads. Nothing is shown
     * here: showing waits for completeActionWithAdsShowing or the at-once mode.
     */
    public void loadAds(Activity activity, String adId, boolean needCountProgress)
    {
        L.d("MopubAdsManager.loadMopubAds");

        boolean shouldShow = shouldShow(needCountProgress);

        L.d("shouldShow=" + shouldShow);

        if (shouldShow)
        {
            interstitial = new MoPubInterstitial(activity, adId);
            interstitial.setInterstitialAdListener(this);
            interstitial.load();
        }
    }


    /**
     * Skips the screen counter and shows the ad as soon as onInterstitialLoaded reports it ready;
     * the listener then runs on dismissal. Premium users and the first day still block the load,
     * and on that path no listener call is made.
     */
    public void loadAdsAtOnce(Activity activity, String adId, AdsHookListener adsHookListener)
    {
        this.adsHookListener = adsHookListener;

        loadAtOnce = true;

        loadAds(activity, adId, false);
    }


    /**
     * Show ads after some amount of screens
     * according to current interval number
     */
    private boolean shouldShow(boolean needCountProgress)
    {
        L.d("MopubAdsManager.shouldShow, trackProgress=" + needCountProgress);

        boolean shouldShow = false;

        // Premium buyers and the first day of use get no ads whatever the counter holds, and the
        // counter is left untouched in those cases.
        boolean isPremiumBought = UserData.getInstance().isPremiumBought();

        if (!isPremiumBought)
        {
            boolean isFirstDay = AppData.getInstance().isFirstDay();

            if (!isFirstDay)
            {
                // Counted mode with interval 5: stored progress 1 becomes 2, 3, 4, 5 over four
                // calls that return false; the fifth call sees 5, resets it to 1 and returns true,
                // giving one ad per five counted calls.
                if (needCountProgress)
                {
                    int currentProgress = Prefs.getInstance().getAdsProgress();

                    L.d("Current ads screens progress: " + currentProgress);

                    if (currentProgress >= ADS_SHOWING_INTERVAL)
                    {
                        Prefs.getInstance().setAdsProgress(1);

                        L.d("Show ads now, reset progress");

                        shouldShow = true;
                    }
                    else
                    {
                        Prefs.getInstance().setAdsProgress(++currentProgress);

                        L.d("Incremented ads track progress, progress=" + currentProgress);
                    }
                }
                else
                {
                    shouldShow = true;
                }
            }
        }

        return shouldShow;
    }


    /**
     * Ends a user action: completes at once when skipAds is set or no ready ad is held, otherwise
     * shows the ad and leaves the callback to onInterstitialDismissed. The listener given here
     * replaces the stored one, so passing null also silences the dismissal callback.
     */
    public void completeActionWithAdsShowing(boolean skipAds, AdsHookListener adsHookListener)
    {
        L.d("MopubAdsManager.completeActionWithAdsShowing");
        L.d("skipAds=" + skipAds);
        L.d("adsIsLoaded=" + adsIsLoaded);

        this.adsHookListener = adsHookListener;

        if (skipAds || !adsIsLoaded)
        {
            L.d("Complete action with no showing ads");

            if (adsHookListener != null) adsHookListener.onCompleteAction();
        }

        /* Show the already loaded ad */
        else
        {
            if (interstitial != null) interstitial.show();
        }
    }


    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial)
    {
        L.d("MopubAdsManager.onInterstitialLoaded");

        // adsIsLoaded is set only once the ad reports ready. It stays true until the shown ad is
        // dismissed.
        if (interstitial.isReady())
        {
            L.d("Interstitial is ready");

            adsIsLoaded = true;

            // At-once mode goes through the normal completion path with skipAds false; adsIsLoaded
            // was just set, so that path calls show.
            if (loadAtOnce)
            {
                completeActionWithAdsShowing(false, adsHookListener);
            }
        }
    }


    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)
    {
        L.d("MopubAdsManager.onInterstitialFailed");

        // Putting progress at the threshold makes the next counted shouldShow call return true, so
        // a failed load is retried at the next chance rather than after a full interval.
        Prefs.getInstance().setAdsProgress(ADS_SHOWING_INTERVAL);

        String errorMessage = errorCode.toString();

        L.crWarn(errorMessage);
    }


    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial)
    {
        L.d("MopubAdsManager.onInterstitialShown");
    }


    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial)
    {
        L.d("onInterstitialClicked");
    }


    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial)
    {
        L.d("MopubAdsManager.onInterstitialDismissed");

        // The shown interstitial is used up, so a later action completes without it.
        adsIsLoaded = false;

        // Here a listener passed to completeActionWithAdsShowing or loadAdsAtOnce runs when an ad
        // was actually shown.
        if (adsHookListener != null) adsHookListener.onCompleteAction();
    }


    public void destroy()
    {
        if (interstitial != null) interstitial.destroy();
    }


    /**
     * Called once the action can go on, with no ad or after the shown ad is dismissed.
     */
    public interface AdsHookListener
    {
        void onCompleteAction();
    }


    /**
     * The static finals are resolved once, when this class is first used, from the application
     * context and DeviceData, so both must be ready by then and the phone or tablet choice holds
     * for the rest of the process.
     */
    public static class AdsTypeResolver
    {
        private static final String AFTER_WORKOUT = RenvatixApp.getAppContext().getString(R.string.android_phone_pw);

        private static final String AFTER_GAME_FREE_PRACTICE = RenvatixApp.getAppContext().getString(R.string.android_phone_fp);

        private static final String AFTER_BQ_TEST = RenvatixApp.getAppContext().getString(R.string.android_phone_pbqt);

        private static final String TABLET_AFTER_WORKOUT = RenvatixApp.getAppContext().getString(R.string.android_tablet_pw);

        private static final String TABLET_AFTER_BQ_TEST = RenvatixApp.getAppContext().getString(R.string.android_tablet_pbqt);

        private static final String TABLET_AFTER_GAME_FREE_PRACTICE = RenvatixApp.getAppContext().getString(R.string.android_tablet_fp);

        private static final boolean IS_TABLET = DeviceData.getInstance().isTablet();


        public static String getAfterWorkoutAds()
        {
            return IS_TABLET ? TABLET_AFTER_WORKOUT : AFTER_WORKOUT;
        }

        public static String getAfterGameFreePracticeAds()
        {
            return IS_TABLET ? TABLET_AFTER_GAME_FREE_PRACTICE : AFTER_GAME_FREE_PRACTICE;
        }

        public static String getAfterBqTestAds()
        {
            return IS_TABLET ? TABLET_AFTER_BQ_TEST : AFTER_BQ_TEST;
        }
    }
}
