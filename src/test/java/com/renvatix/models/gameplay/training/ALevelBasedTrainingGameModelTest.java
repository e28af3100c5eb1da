/*
 * Runs NumberCruncherModel on a one-level config and checks the level-based rules through the
 * events it posts on the default EventBus. The test registers itself around each test and records
 * every start, next-trial, result and tutorial-end event in arrival order. The assertions can then
 * check both the sequence and the result payload, and read scores and results back from the model.
 */
package com.renvatix.models.gameplay.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.renvatix.models.enums.LevelResultType;
import com.renvatix.models.game_configs.number_cruncher.NumberCruncherConfig;
import com.renvatix.screens.games.events.NextTrialEvent;
import com.renvatix.screens.games.events.StartLevelEvent;
import com.renvatix.screens.games.events.TutorialEndEvent;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;
import com.renvatix.screens.games.number_cruncher.models.NumberCruncherModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The level-based training rules, on a level with ok 2, great 3 and 100 points.
 */
@RunWith(RobolectricTestRunner.class)
public class ALevelBasedTrainingGameModelTest {

    /**
     * Filled in posting order by the onEvent handlers; the asserts index into it right after the
     * model calls return.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        // This EventBus finds subscriber methods by the name onEvent and their parameter type, so
        // the four handlers below are the subscriptions.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The default bus outlives the test; without this, the instance would keep collecting
        // events from later tests.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(StartLevelEvent event) {
        events.add(event);
    }

    public void onEvent(NextTrialEvent event) {
        events.add(event);
    }

    public void onEvent(TrainingGameResultViewEvent event) {
        events.add(event);
    }

    public void onEvent(TutorialEndEvent event) {
        events.add(event);
    }

    @Test
    public void greatCorrectAnswersEndAPerfectLevel() {
        NumberCruncherModel model = start(false);
        // Each proceed after a right answer moves on, but after the third (great 3) it ends the
        // level instead, so the list reads start, next, next, result.
        for (int i = 0; i < 3; i++) {
            model.addResult(true);
            model.proceed();
        }
        assertTrue(events.get(0) instanceof StartLevelEvent);
        assertTrue(events.get(1) instanceof NextTrialEvent);
        assertTrue(events.get(2) instanceof NextTrialEvent);
        TrainingGameResultViewEvent result = (TrainingGameResultViewEvent) events.get(3);
        assertTrue(result.isGameWon());
        assertEquals(LevelResultType.PERFECT, model.getLevelResult());
        // 100 points over great 3 give 33 an answer.
        assertEquals(99, model.score());
    }

    @Test
    public void aLevelWithAMistakeEndsOnItsLastAnswerAndPassesFromOk() {
        NumberCruncherModel model = start(false);
        // Three answers with no proceed between them; the single proceed then ends the level, so
        // only start and result events are posted.
        model.addResult(true);
        model.addResult(false);
        model.addResult(true);
        model.proceed();
        assertFalse(model.continueGameCondition());
        assertEquals(2, events.size());
        assertEquals(LevelResultType.PASSED, model.getLevelResult());
        // Two correct answers reach ok 2 for PASSED; at 33 an answer they give 66.
        assertEquals(66, model.score());
        assertTrue(((TrainingGameResultViewEvent) events.get(1)).isGameWon());

        // A second run of the level: one correct answer is below ok 2, so it is FAILED, and
        // endGame posts a lost result at index 3, after the new start at index 2.
        model.startLevel();
        model.addResult(true);
        assertEquals(LevelResultType.FAILED, model.getLevelResult());
        model.endGame();
        assertFalse(((TrainingGameResultViewEvent) events.get(3)).isGameWon());
    }

    @Test
    public void aForcedPassAddsCorrectAnswersUpToOk() {
        NumberCruncherModel model = start(false);
        // Forcing PASSED with no answers raises the correct count to exactly ok 2.
        model.forceEnd(LevelResultType.PASSED);
        assertEquals(2, model.correctResults());
        assertTrue(((TrainingGameResultViewEvent) events.get(1)).isGameWon());
    }

    @Test
    public void aTutorialEndsWithoutAResult() {
        NumberCruncherModel model = start(true);
        // In a tutorial, even a forced PERFECT posts TutorialEndEvent and no result, hence two
        // events.
        model.forceEnd(LevelResultType.PERFECT);
        assertTrue(events.get(1) instanceof TutorialEndEvent);
        assertEquals(2, events.size());
    }

    private static NumberCruncherModel start(boolean tutorial) {
        NumberCruncherModel model = new NumberCruncherModel();
        // libGDX Json accepts unquoted keys; the config holds a single level with ok 2, great 3
        // and 100 points.
        model.config(new Json().fromJson(NumberCruncherConfig.class, "{levels:[{ok:2,great:3,points:100}]}"), tutorial, 0);
        model.startLevel();
        return model;
    }
}
