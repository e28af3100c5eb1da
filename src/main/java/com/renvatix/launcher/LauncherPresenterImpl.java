/*
 * Presenter for the launch screen. On bind it starts background synchronisation; on launch it
 * reports any data URI to Adjust and chooses which activity the view opens. Synchronisation
 * fetches the user's progress, which then triggers one-off handling for a new app version. It also
 * refreshes backend auth data, after which A/B tests are synced and Amplitude session tracking is
 * enabled. Backend work runs on the IO scheduler and results arrive on the main thread. unbind
 * replaces the view with LauncherView.NONE and cancels the subscriptions held in the composite.
 */
package com.renvatix.launcher;

import android.content.Intent;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.renvatix.ab_test.AbTestUpdater;
import com.renvatix.common.L;
import com.renvatix.common.UserPreferences;
import com.renvatix.common.concurrent.RenvatixSchedulers;
import com.renvatix.communication_v2.API;
import com.renvatix.communication_v2.AuthorizationDataUpdater;
import com.renvatix.communication_v2.models.progress.ProgressModel;
import com.renvatix.features.FeatureFlags;
import com.renvatix.models.config.AppData;
import com.renvatix.models.config.BuildFlavors;
import com.renvatix.models.user.UserData;
import com.renvatix.models.workout.WorkoutStats;
import com.renvatix.tracking.amplitude.AmplitudeTracker;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LauncherPresenterImpl implements LauncherPresenter {
    protected LauncherView view;
    private final API backendApi;
    private final UserData userData;
    private final AuthorizationDataUpdater authDataProvider;
    private final WorkoutStats workoutStats;
    private final AbTestUpdater abTestUpdater;
    private final AppData appData;
    private final UserPreferences userPreferences;
    private final FeatureFlags featureFlags;
    private final AmplitudeTracker amplitudeTracker;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Package-private constructor that takes every collaborator explicitly; the public no-argument
     * constructor fills it with the app-wide instances.
     */
    LauncherPresenterImpl(
            API backendApi,
            UserData userData,
            AuthorizationDataUpdater authDataProvider,
            WorkoutStats workoutStats,
            AbTestUpdater abTestUpdater,
            AppData appData,
            UserPreferences userPreferences,
            FeatureFlags featureFlags,
            AmplitudeTracker amplitudeTracker
    ) {
        this.backendApi = backendApi;
        this.userData = userData;
        this.authDataProvider = authDataProvider;
        this.workoutStats = workoutStats;
        this.abTestUpdater = abTestUpdater;
        this.appData = appData;
        this.userPreferences = userPreferences;
        this.featureFlags = featureFlags;
        this.amplitudeTracker = amplitudeTracker;
    }

    public LauncherPresenterImpl() {
        this(
                API.getInstance(),
                UserData.getInstance(),
                AuthorizationDataUpdater.create(),
                WorkoutStats.getInstance(),
                AbTestUpdater.getInstance(),
                AppData.getInstance(),
                UserPreferences.getInstance(),
                FeatureFlags.create(),
                AmplitudeTracker.getInstance()
        );
    }

    @Override
    public void bind(LauncherView view) {
        this.view = view;
        startSynchronisation();
    }

    @Override
    public void unbind() {
        // Using LauncherView.NONE instead of null keeps view non-null after detach. Unsubscribing
        // cancels the progress fetch if it is still running.
        view = LauncherView.NONE;
        subscriptions.unsubscribe();
    }

    @Override
    public void launch(Intent intent) {
        trackDataFromIntent(intent);
        startTrainingFlow();
    }

    private void trackDataFromIntent(Intent intent) {
        // Only intents that carry a data URI are reported to Adjust.
        final Uri targetUrl = intent.getData();
        if (targetUrl != null) {
            Adjust.appWillOpenUrl(targetUrl);
        }
    }

    protected void startTrainingFlow() {
        // Build flavor checks come first, so debug-screen and game-dev builds skip the workout and
        // duel logic entirely. Otherwise, users with at least one finished workout go to the home
        // screen and everyone else sees the intro.
        String buildFlavor = appData.getBuildFlavor();

        if (buildFlavor.equals(BuildFlavors.MAINDEVSCREEN.getValue())) {
            view.startDebugActivity();

        } else if (buildFlavor.equals(BuildFlavors.GAMEDEV.getValue())) {
            view.startGame();

        } else if (workoutStats.hasPassedAtLeastOneWorkout()) {
            resolveHomeScreen();

        } else {
            view.startIntroActivity();
        }
    }

    /**
     * Protected so subclasses can change the home-screen choice. Duel opens only when duel was the
     * last active mode and the duel feature flag is on; otherwise practice opens.
     */
    protected void resolveHomeScreen() {
        if (shouldStartDuel()) {
            view.startDuelActivity();
        } else {
            view.startPracticeActivity();
        }
    }

    private boolean shouldStartDuel() {
        return userPreferences.wasDuelLastActive() && featureFlags.isDuelModeEnabled();
    }

    private void fetchUserProgress() {
        // Logged-out users skip the fetch, and with it the new-version handling, which runs only
        // from this subscriber.
        if (!userData.isLoggedIn()) {
            return;
        }

        // The fetched ProgressModel is ignored, and only completion matters. After 10 seconds
        // without completion the timeout raises an error, so handleNewAppVersionBehavior still
        // runs on success, failure or timeout.
        Subscription s = backendApi.fetchProgress()
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<ProgressModel>() {
                    @Override
                    public void onCompleted() {
                        handleNewAppVersionBehavior();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(this, "Something went wrong while fetching progress \u2026", e);
                        handleNewAppVersionBehavior();
                    }

                    @Override
                    public void onNext(ProgressModel progressModel) {
                        // no-op
                    }
                });
        subscriptions.add(s);
    }

    private void syncDataWithBackend() {
        abTestUpdater.syncWithBackend();
    }

    private void startSynchronisation() {
        fetchUserProgress();
        // The auth refresh starts right after the progress fetch is subscribed and runs alongside
        // it; neither waits for the other.
        authDataProvider.refreshIfNeeded()
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new TokenRefreshSubscriber());
    }

    private void handleNewAppVersionBehavior() {
        int lastUsedVersion = appData.getLastPlayedVersion();

        // Runs only on the first use of the current version and switches on the previously played
        // version. For example, a last played version of 1031 resets the previous sessions'
        // points; any other value does nothing.
        if (appData.userUsesVersionFirstTime()) {
            switch (lastUsedVersion) {
                case 1031:
                    UserData.getInstance().resetPreviousSessionsPoints();
                    //NB: here should be placed all code related to new app versions behavior
            }
        }
    }

    /**
     * A/B sync and Amplitude session tracking start only after the auth refresh completes. On
     * failure neither happens, and the error is only logged.
     */
    private class TokenRefreshSubscriber implements Observer<Void> {
        @Override
        public void onCompleted() {
            syncDataWithBackend();
            amplitudeTracker.enableSessionTracking();
        }

        @Override
        public void onError(Throwable e) {
            L.e(this, "Error while refreshing backedn auth data", e);
        }

        @Override
        public void onNext(Void aVoid) {
        }
    }
}
