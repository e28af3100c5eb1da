/*
 * Opens GameActivity through Robolectric with its game on the Android libGDX backend, and plays
 * Math Marathon by tapping the view where the rightly answering button is. The intent comes from
 * GameActivity.startWith on a throwaway caller, so the activity starts as the app would start it.
 * answerRightlyUntil finds the button on the GL thread, taps it through GameActivityDriver and
 * waits until the model counts the answer, repeating until the test's condition holds.
 * closeActivity finishes and destroys the activity and checks that no GL thread is left; @After
 * calls it for tests that leave an activity open.
 */
package com.renvatix.screens.games.base;

import static com.renvatix.BackendStandIn.idleUntil;
import static com.renvatix.screens.games.GameActivityDriver.game;
import static com.renvatix.screens.games.GameActivityDriver.onGlThread;
import static com.renvatix.screens.games.GameActivityDriver.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.renvatix.R;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game.GameStats;
import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.models.gameplay.training.ATrainingGameModel;
import com.renvatix.screens.games.GameActivity;
import com.renvatix.screens.games.GameActivityDriver;
import com.renvatix.screens.games.math_marathon.actors.MMBlockActor;
import com.renvatix.screens.games.math_marathon.actors.MMBlockGroup;
import com.renvatix.screens.games.math_marathon.actors.MMButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * GameActivity running its game through gdx-backend-android on the device stand-in, played by
 * touches on the game's view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameActivityTest {

    /**
     * The activity under test, or null once closed; eachGameRunsFrames opens and closes several
     * activities in turn through it.
     */
    private ActivityController<GameActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            closeActivity();
        }
    }

    @Test
    public void levelPlayedByTouchesShowsTheResultAndStoresTheSessionAndTheNextLevel() throws Exception {
        // Level 0, not a tutorial; no Math Marathon session is stored before play.
        BaseGameModeFragment<?> fragment = open(new BaseGameIntentModel(GameId.MATH_MARATHON, 0, false));
        assertFalse(GameStats.getInstance().hasFinishedAtLeastOneGameSessionForGameId(GameId.MATH_MARATHON));

        View card = fragment.getView().findViewById(R.id.levelResultDialog);
        // Only right answers are given, so the result title below must be the perfect one.
        answerRightlyUntil("the result card", () -> card.getVisibility() == View.VISIBLE);

        assertEquals(fragment.getString(R.string.game_result_perfect), ((TextView) fragment.getView().findViewById(R.id.levelResultTitle)).getText().toString());
        // Once the result card shows, the libGDX fragment is gone from its container.
        assertNull(game(controller.get()));
        assertTrue(GameStats.getInstance().hasFinishedAtLeastOneGameSessionForGameId(GameId.MATH_MARATHON));
        // Finishing level 0 stores level 1 as the next one.
        assertEquals(1, GameData.getInstance().getGameFor(GameId.MATH_MARATHON).getCurrentGameLevel());
    }

    @Test
    public void tutorialPlayedToItsEndMarksTheTutorialPassedAndStartsTheLevel() throws Exception {
        BaseGameModeFragment<?> fragment = open(new BaseGameIntentModel(GameId.MATH_MARATHON, 0, true));
        // Kept to notice the tutorial's end, when the fragment swaps in a new model for the level.
        ATrainingGameModel<?> tutorialModel = (ATrainingGameModel<?>) fragment.gameModel;
        answerRightlyUntil("the tutorial's end", () -> fragment.gameModel != tutorialModel);

        assertTrue(GameData.getInstance().getGameFor(GameId.MATH_MARATHON).getTutorialPassed());
        assertNotSame(tutorialModel, fragment.gameModel);
        // The level that follows the tutorial must actually render frames.
        waitForFrames(controller.get(), 10);
    }

    @Test
    public void eachGameRunsFramesAsALevelAndAsATutorial() throws Exception {
        // Three games, each as a level and as a tutorial, run for 60 frames and are closed before
        // the next opens, so the GL thread check runs six times.
        for (GameId gameId : new GameId[]{GameId.NUMBER_CRUNCHER, GameId.MATH_MARATHON, GameId.LET_THERE_BE_LIGHT}) {
            for (boolean tutorial : new boolean[]{false, true}) {
                open(new BaseGameIntentModel(gameId, 0, tutorial));
                waitForFrames(controller.get(), 60);
                closeActivity();
            }
        }
    }

    private BaseGameModeFragment<?> open(BaseGameIntentModel intentModel) {
        // A plain activity to start from; its next started intent is the one GameActivity is built
        // with.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GameActivity.startWith(caller, intentModel);
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        return (BaseGameModeFragment<?>) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Leaving the game finishes the activity: the backend disposes the game and its GL thread ends.
     */
    private void closeActivity() {
        // finish comes first, so the pause, stop and destroy below happen to an activity that is
        // finishing.
        controller.get().finish();
        controller.pause().stop().destroy();
        controller = null;
        // A live thread with this name prefix would mean the backend's render thread outlived the
        // activity.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread.getName(), thread.getName().startsWith("GLThread stand-in"));
        }
    }

    /**
     * Taps the button that answers each Math Marathon question rightly, once its controls are on.
     */
    private void answerRightlyUntil(String what, BooleanSupplier done) throws Exception {
        // A one-element array, because the lambda below assigns the found location.
        Vector2[] button = new Vector2[1];
        while (true) {
            // Waits up to 20 seconds until the condition holds or a right button can be tapped;
            // checking done again afterwards tells which of the two ended the wait.
            idleUntil(what + " or a question", 20, () -> done.getAsBoolean() || (button[0] = rightButton()) != null);
            if (done.getAsBoolean()) {
                return;
            }
            AndroidFragmentApplication game = game(controller.get());
            ATrainingGameModel<?> model = (ATrainingGameModel<?>) ((BaseGameModeFragment<?>) controller.get()
                    .getSupportFragmentManager().findFragmentById(android.R.id.content)).gameModel;
            // The answer count is read on the GL thread before the tap, so the wait below can tell
            // when this tap has been counted and no question is answered twice.
            int answered = onGlThread(game, model::allResults);
            GameActivityDriver.tap(game, button[0].x, button[0].y);
            // Up to 5 seconds per answer; done also ends the wait, since the last answer may end
            // the level or the tutorial.
            idleUntil("the answer", 5, () -> done.getAsBoolean() || onGlThread(game, model::allResults) > answered);
        }
    }

    /**
     * Where, on the game's view, the button that answers the question rightly is, if the controls
     * take taps.
     */
    private Vector2 rightButton() {
        AndroidFragmentApplication game = game(controller.get());
        // With no game yet, or no frame drawn, the stage may not be ready.
        if (game == null || game.getGraphics().getFrameId() < 1) {
            return null;
        }
        return onGlThread(game, () -> {
            // The game's input processor is its Stage.
            Stage stage = (Stage) game.getInput().getInputProcessor();
            MMBlockActor question = null;
            for (Actor actor : stage.getActors()) {
                // The question is the last child of the last non-empty MMBlockGroup among the
                // stage's actors.
                if (actor instanceof MMBlockGroup && ((Group) actor).hasChildren()) {
                    question = (MMBlockActor) ((Group) actor).getChildren().peek();
                }
            }
            for (Actor actor : stage.getActors()) {
                // Only groups taking touches count, so this returns null until the controls are
                // enabled.
                if (question != null && actor instanceof Group && actor.getTouchable() == Touchable.enabled) {
                    for (Actor button : ((Group) actor).getChildren()) {
                        // A button answers rightly when its isRight equals the question's
                        // isCorrect; a question whose isCorrect is false needs the button whose
                        // isRight is false.
                        if (button instanceof MMButton && ((MMButton) button).getActorModel().isRight() == question.getActorModel().isCorrect()) {
                            // The button's centre, moved from local to stage coordinates and then
                            // to screen pixels with y pointing down, which are the coordinates the
                            // view's touch events use.
                            return stage.stageToScreenCoordinates(button.localToStageCoordinates(
                                    new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
                        }
                    }
                }
            }
            return null;
        });
    }
}
