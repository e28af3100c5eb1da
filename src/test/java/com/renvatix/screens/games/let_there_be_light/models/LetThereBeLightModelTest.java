/*
 * Checks the round flow of the Let There Be Light model on the first level of the shipped config.
 * Before each test the class registers itself on the default EventBus, and it unregisters after.
 * The two onEvent methods therefore collect every round start and every level result in the order
 * they are posted. The test plays a failed pass through the level and then a perfect one on the
 * same model, so it also checks that startLevel resets it.
 */
package com.renvatix.screens.games.let_there_be_light.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.renvatix.models.enums.GameId;
import com.renvatix.models.enums.LevelResultType;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game_configs.let_there_be_light.LetThereBeLightConfig;
import com.renvatix.screens.games.events.StartRoundEvent;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The round-based model as Let There Be Light plays it, on the first level's three rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class LetThereBeLightModelTest {

    /**
     * Round indexes taken from StartRoundEvent in posting order; startLevel posts the first one,
     * so it is counted too.
     */
    private final List<Integer> rounds = new ArrayList<>();
    private final List<TrainingGameResultViewEvent> results = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The bus finds these handlers by their onEvent name and parameter type, so renaming them
     * silently stops collection.
     */
    public void onEvent(StartRoundEvent event) {
        rounds.add(event.getRoundIndex());
    }

    public void onEvent(TrainingGameResultViewEvent event) {
        results.add(event);
    }

    @Test
    public void wrongAnswerRepeatsTheRoundAndTheLevelEndsAfterAsManyAnswersAsRounds() {
        LetThereBeLightConfig config = (LetThereBeLightConfig) GameData.getInstance().getGameConfig(GameId.LET_THERE_BE_LIGHT);
        LetThereBeLightModel model = new LetThereBeLightModel();
        // Not a tutorial, level index 0; the config must be set before startLevel.
        model.config(config, false, 0);
        model.startLevel();
        // Trace: startLevel posts round 1, the wrong answer makes proceed post round 1 again, and
        // the right one posts round 2. That gives [1, 1, 2], and the current round is the one at
        // zero-based index 1.
        for (boolean answer : new boolean[]{false, true}) {
            model.addResult(answer);
            model.proceed();
        }
        assertSame(config.getLevels()[0].getRounds()[1], model.getCurrentRound());
        // This is the third answer and the level has three rounds, so the level ends although
        // round 3 never started; no third StartRoundEvent is posted.
        model.addResult(false);
        model.proceed();
        assertArrayEquals(new Integer[]{1, 1, 2}, rounds.toArray());
        assertEquals(1, results.size());
        assertFalse(results.get(0).isGameWon());
        assertEquals(LevelResultType.FAILED, model.getLevelResult());
        assertEquals(10, model.score());

        // Starting the level again starts from round 1 with no answers.
        rounds.clear();
        // The FAILED result from the first pass must not carry over: three right answers give
        // PERFECT.
        model.startLevel();
        for (int i = 0; i < 3; i++) {
            model.addResult(true);
            model.proceed();
        }
        assertArrayEquals(new Integer[]{1, 2, 3}, rounds.toArray());
        assertEquals(LevelResultType.PERFECT, model.getLevelResult());
    }
}
