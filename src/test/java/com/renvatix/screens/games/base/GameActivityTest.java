package com.renvatix.screens.games.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.renvatix.R;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game.GameStats;
import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.models.gameplay.training.ATrainingGameModel;
import com.renvatix.persistence_gen.Game;
import com.renvatix.screens.games.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * GameActivity hosting Number Cruncher in its game mode fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;

    @After
    public void close() {
        // The fragment leaves the event bus when it is destroyed.
        controller.pause().stop().destroy();
    }

    @Test
    public void levelEndShowsTheResultAndStoresTheSessionAndTheNextLevel() {
        BaseGameModeFragment<?> fragment = open(new BaseGameIntentModel(GameId.NUMBER_CRUNCHER, 0, false));
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.gameContainer) instanceof AndroidFragmentApplication);
        assertFalse(GameStats.getInstance().hasFinishedAtLeastOneGameSessionForGameId(GameId.NUMBER_CRUNCHER));

        ATrainingGameModel<?> model = (ATrainingGameModel<?>) fragment.gameModel;
        for (int i = 0; i < model.currentLevel().getOk(); i++) {
            model.addResult(true);
        }
        model.addResult(false);
        model.endGame();

        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.levelResultDialog).getVisibility());
        assertEquals(fragment.getString(R.string.game_result_passed), ((TextView) fragment.getView().findViewById(R.id.levelResultTitle)).getText().toString());
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.gameContainer) == null);
        assertTrue(GameStats.getInstance().hasFinishedAtLeastOneGameSessionForGameId(GameId.NUMBER_CRUNCHER));
        assertEquals(1, GameData.getInstance().getGameFor(GameId.NUMBER_CRUNCHER).getCurrentGameLevel());
    }

    @Test
    public void tutorialEndMarksTheTutorialPassedAndStartsTheLevel() {
        BaseGameModeFragment<?> fragment = open(new BaseGameIntentModel(GameId.NUMBER_CRUNCHER, 0, true));
        ATrainingGameModel<?> tutorialModel = (ATrainingGameModel<?>) fragment.gameModel;
        tutorialModel.endGame();

        Game game = GameData.getInstance().getGameFor(GameId.NUMBER_CRUNCHER);
        assertTrue(game.getTutorialPassed());
        assertNotSame(tutorialModel, fragment.gameModel);
        fragment.getChildFragmentManager().executePendingTransactions();
        assertTrue(fragment.getChildFragmentManager().findFragmentById(R.id.gameContainer) instanceof AndroidFragmentApplication);
    }

    private BaseGameModeFragment<?> open(BaseGameIntentModel intentModel) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GameActivity.startWith(caller, intentModel);
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        GameActivity activity = controller.get();
        return (BaseGameModeFragment<?>) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
