/*
 * Drives app start-up through LauncherActivity and its presenter against the backend that the
 * BackendStandIn rule runs, and checks which screen opens and what gets synced. The full-activity
 * tests read the started intent. They then use BackendStandIn.idleUntil to wait on what background
 * work writes: the database, the tracker and ShadowLog. The other tests build
 * LauncherPresenterImpl through launch with a chosen AppData or FeatureFlags, and read only the
 * name of the last LauncherView method the presenter called. Helpers that touch the user go
 * through user(), so the user row exists before it is read or changed.
 */
package com.renvatix.launcher;

import android.app.Application;
import android.content.Intent;

import com.renvatix.BackendStandIn;
import com.renvatix.ab_test.AbTestUpdater;
import com.renvatix.common.UserPreferences;
import com.renvatix.communication_v2.API;
import com.renvatix.communication_v2.AuthorizationDataUpdater;
import com.renvatix.features.FeatureFlags;
import com.renvatix.models.config.AppData;
import com.renvatix.models.config.BuildFlavors;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.models.user.UserData;
import com.renvatix.models.workout.WorkoutStats;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.DaoSession;
import com.renvatix.persistence_gen.LoginData;
import com.renvatix.persistence_gen.User;
import com.renvatix.persistence_gen.Workout;
import com.renvatix.screens.duel.DuelDashboardActivity;
import com.renvatix.screens.games.GameActivity;
import com.renvatix.tracking.amplitude.AmplitudeTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Provides the server that each test configures or stops before launching.
     */
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The helpers read and write user, workout and A/B test rows through this session, which is
     * the one the app code gets from DbHelper.
     */
    private final DaoSession session = DbHelper.getInstance().getDaoSession();

    @Test
    public void returningUserOnANewVersion1031OpensTheDashboardAndSyncsWithTheBackend() throws Exception {
        // At version 1031 the launch counts as that version's first run, so the 7 points set below
        // are expected to drop to 0.
        setInstalledVersion(1031);
        backend.server().addAbTest("home_screen", "a", "b");
        backend.signUpAppUser();
        setPreviousSessionsPoints(7);
        completeAWorkout();
        // With a finished workout, duelLastActive and the default flags, the launcher is expected
        // to open the duel dashboard.
        UserPreferences.getInstance().setDuelLastActive(true);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        assertEquals(DuelDashboardActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The sync runs after the activity has finished, so the test waits for all three of its
        // effects: tracking enabled, one stored A/B test and the points reset.
        BackendStandIn.idleUntil(() -> AmplitudeTracker.getInstance().isSessionTrackingEnabled()
                && session.getAbTestDao().count() == 1 && user().getPreviousSessionsPoints() == 0);
        // Asks the server for the variants it gave the account behind the app's token; the stored
        // home_screen variant must match it.
        String variant = backend.server().abTestVariantsOf(backend.server().signUp(UserData.getInstance().getToken()))
                .get("home_screen");
        assertEquals(variant, session.getAbTestDao().loadAll().get(0).getVariant());
    }

    @Test
    public void withTheServerDownANewUserStillGetsTheIntroButNoSync() throws Exception {
        // With the server stopped, the launcher still picks the screen from local data.
        backend.server().stop();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), opened.getComponent().getClassName());
        // The game to open travels in the intent as a serialized BaseGameIntentModel under the
        // gameIntentModel key.
        BaseGameIntentModel game = (BaseGameIntentModel) opened.getSerializableExtra("gameIntentModel");
        assertEquals(GameId.NUMBER_CRUNCHER, game.getGameId());
        assertTrue(game.isTutorial());
        assertTrue(launcher.isFinishing());
        // Exactly one logged auth-refresh error shows that the refresh was tried once and failed;
        // the text must match the logged message exactly.
        BackendStandIn.idleUntil(() -> logged("Error while refreshing backedn auth data") == 1);
        assertFalse(AmplitudeTracker.getInstance().isSessionTrackingEnabled());
        assertFalse(UserData.getInstance().isLoggedIn());
    }

    @Test
    public void debugFlavoursOpenTheirScreensWhateverTheUserDid() {
        // This state would otherwise lead to the duel dashboard, so the build flavor must take
        // precedence over it.
        completeAWorkout();
        UserPreferences.getInstance().setDuelLastActive(true);

        assertEquals("startDebugActivity", launch(flavoured(BuildFlavors.MAINDEVSCREEN), FeatureFlags.create()));
        assertEquals("startGame", launch(flavoured(BuildFlavors.GAMEDEV), FeatureFlags.create()));
    }

    @Test
    public void homeScreenIsTheIntroUntilAWorkoutIsDoneAndTheDuelOnlyWithTheFlagOnAndDuelLastActive() {
        UserPreferences.getInstance().setDuelLastActive(true);
        // No workout is stored yet, so the intro opens even though duelLastActive is set.
        assertEquals("startIntroActivity", launch(AppData.getInstance(), FeatureFlags.create()));

        completeAWorkout();
        // An anonymous subclass built with false, unlike FeatureFlags.create(), stands for the
        // flag being off; with it, even a finished workout and duelLastActive lead to practice.
        assertEquals("startPracticeActivity", launch(AppData.getInstance(), new FeatureFlags(false) {
        }));
        UserPreferences.getInstance().setDuelLastActive(false);
        // Default flags, but with duelLastActive false: practice again.
        assertEquals("startPracticeActivity", launch(AppData.getInstance(), FeatureFlags.create()));
    }

    @Test
    public void pointsAreResetOnlyOnTheFirstRunOfVersion1031EvenWhenTheFetchFails() throws Exception {
        // With the server stopped, every launch's progress fetch fails and logs once, and the
        // points show whether the reset happened anyway.
        backend.server().stop();
        UserData.getInstance().setLoginData(new LoginData(null, null, "ABC123", 1, null, null));
        setPreviousSessionsPoints(7);
        setInstalledVersion(1032);
        launchUntilProgressFails(new AppData(app) {
        }, 1);
        // 1032 is not 1031, so no reset.
        assertEquals(7, user().getPreviousSessionsPoints());

        setInstalledVersion(1031);
        // Built before the next AppData at 1031. The test expects only this earlier instance to
        // count as the first run: launching the later one keeps 7 points, and launching this one
        // resets them to 0.
        AppData firstRun = new AppData(app) {
        };
        launchUntilProgressFails(new AppData(app) {
        }, 2);
        assertEquals(7, user().getPreviousSessionsPoints());

        launchUntilProgressFails(firstRun, 3);
        assertEquals(0, user().getPreviousSessionsPoints());
    }

    /**
     * failures is a running total, because ShadowLog keeps every log of the test; the third launch
     * waits for the third failure message, not the first.
     */
    private void launchUntilProgressFails(AppData appData, int failures) throws Exception {
        launch(appData, FeatureFlags.create());
        BackendStandIn.idleUntil(() -> logged("Something went wrong while fetching progress \u2026") == failures);
    }

    /** Launches a presenter built as the app builds it, but with the given AppData and flags. */
    private static String launch(AppData appData, FeatureFlags featureFlags) {
        // A one-element array, so the lambda can store into it; it ends up holding the last method
        // called, or null if the presenter called none.
        final String[] opened = new String[1];
        // A dynamic proxy of LauncherView records the name of every method invoked on it, so the
        // tests compare the presenter's choice by method name.
        LauncherView view = (LauncherView) Proxy.newProxyInstance(LauncherView.class.getClassLoader(),
                new Class<?>[]{LauncherView.class}, (proxy, method, args) -> opened[0] = method.getName());
        LauncherPresenterImpl presenter = new LauncherPresenterImpl(API.getInstance(), UserData.getInstance(),
                AuthorizationDataUpdater.create(), WorkoutStats.getInstance(), AbTestUpdater.getInstance(), appData,
                UserPreferences.getInstance(), featureFlags, AmplitudeTracker.getInstance());
        presenter.bind(view);
        // An Intent with no extras.
        presenter.launch(new Intent());
        return opened[0];
    }

    private AppData flavoured(final BuildFlavors flavor) {
        // Only getBuildFlavor is overridden; everything else comes from the real AppData.
        return new AppData(app) {
            @Override
            public String getBuildFlavor() {
                return flavor.getValue();
            }
        };
    }

    private void setInstalledVersion(int versionCode) {
        // Writes the versionCode straight into Robolectric's package info for this app, which is
        // the installed version the app reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    private User user() {
        UserData.getInstance().getToken(); // makes the user row on first use
        // Assumes a single user row; get(0) throws if there is none.
        return session.getUserDao().loadAll().get(0);
    }

    private void setPreviousSessionsPoints(int points) {
        User user = user();
        user.setPreviousSessionsPoints(points);
        session.getUserDao().update(user);
    }

    private void completeAWorkout() {
        // The workout is linked to the current user and given a completion time, so it counts as
        // completed.
        Workout workout = new Workout(1000L);
        workout.setUserId(user().getId());
        workout.setCompletedAt(2000L);
        session.getWorkoutDao().insert(workout);
    }

    private static long logged(String message) {
        // Counts exact matches across every log of the test so far, whatever the tag.
        return ShadowLog.getLogs().stream().filter(log -> message.equals(log.msg)).count();
    }
}
