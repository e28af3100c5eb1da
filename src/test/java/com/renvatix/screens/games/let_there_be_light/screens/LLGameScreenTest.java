/*
 * Plays LLGameScreen end to end through GdxScreenRunner on the headless backend, tapping bulbs
 * through the screen's worldStage. The first test checks that a right bulb advances the round and
 * a wrong bulb repeats it with a new board. It also checks that a replaced board frees its shader
 * programs, and that the level's result event reports the score. The second test covers the
 * tutorial screen: it answers round 1 by itself, restarts on a wrong bulb and ends with a
 * TutorialEndEvent. start must run first, because it sets runner, screen and model, which every
 * helper reads. The board is inspected only through runner.call or runner.waitFor.
 */
package com.renvatix.screens.games.let_there_be_light.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game.GameSetup;
import com.renvatix.screens.games.GdxScreenRunner;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.base_libgdx.actors.TooltipActor;
import com.renvatix.screens.games.events.TutorialEndEvent;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;
import com.renvatix.screens.games.let_there_be_light.actors.BulbActor;
import com.renvatix.screens.games.let_there_be_light.actors.CapacitorActor;
import com.renvatix.screens.games.let_there_be_light.actors.CellGroup;
import com.renvatix.screens.games.let_there_be_light.actors.LaserGroup;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.models.bulb.BulbType;
import com.renvatix.stubs.gdx.HeadlessGpu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Let There Be Light as its backend drives it: LLGameScreen under the headless backend, with the
 * clock run 8 times faster, tapped through the board's stage.
 */
@RunWith(RobolectricTestRunner.class)
public class LLGameScreenTest {

    /**
     * Result and tutorial-end events share one list in arrival order, so a test can check which
     * kind came first.
     */
    private final List<Object> events = new ArrayList<>();
    private GdxScreenRunner runner;
    private LLGameScreen screen;
    private LetThereBeLightModel model;

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        runner.stop();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TrainingGameResultViewEvent event) {
        events.add(event);
    }

    public void onEvent(TutorialEndEvent event) {
        events.add(event);
    }

    @Test
    public void rightBulbAdvancesWrongBulbRepeatsAndTheLevelEnds() throws Exception {
        start(false);
        // The board is polled until a laser bulb exists, since only then is the board ready to be
        // inspected or tapped.
        runner.waitFor("the laser", 10, () -> bulb(BulbType.LASER) != null);
        CellGroup first = runner.call(this::board);
        // 3 × 3 grid: one bulb outside each edge cell, and the round's one mirror.
        assertEquals(12, (int) runner.call(() -> count(BulbActor.class)));
        assertEquals(1, (int) runner.call(() -> count(CapacitorActor.class)));
        // The round's mirror must first reach full scale and then shrink to zero before the bulbs
        // are tapped.
        runner.waitFor("the mirror shown", 10, () -> first(CapacitorActor.class).getImage().getScaleX() == 1);
        runner.waitFor("the mirror hidden", 10, () -> first(CapacitorActor.class).getImage().getScaleX() == 0);
        // Taken before the tap and without the current board's programs, so after the board is
        // replaced an equal count means the old board released its own.
        int otherShaders = runner.call(this::shadersBesidesTheBoards);
        tap(true);
        // The board's identity changes with each new round, which tells this round apart from a
        // lingering old board.
        runner.waitFor("round 2", 10, () -> model.getCurrentRoundIndex() == 2 && board() != first);
        assertEquals(1, model.correctResults());
        // The replaced board's lasers and grid have freed their shader programs.
        assertEquals(otherShaders, (int) runner.call(this::shadersBesidesTheBoards));

        CellGroup second = runner.call(this::board);
        // A wrong bulb replaces the board but keeps round index 2 and counts one incorrect result.
        tap(false);
        runner.waitFor("round 2 again", 10, () -> board() != second);
        assertEquals(2, model.getCurrentRoundIndex());
        assertEquals(1, model.incorrectResults());

        // This is the third answer for three rounds, so the level ends with 2 correct answers, a
        // won result and a score of 20.
        tap(true);
        runner.waitFor("the result", 10, () -> !events.isEmpty());
        TrainingGameResultViewEvent result = (TrainingGameResultViewEvent) events.get(0);
        assertTrue(result.isGameWon());
        assertEquals(2, result.getGameResultsProxy().getCorrect());
        assertEquals(20, model.score());
    }

    @Test
    public void tutorialShowsTheAnswerThenRestartsOnAWrongBulbAndEnds() throws Exception {
        // Round 1 is answered without a tap. A wrong bulb in round 2 shows one tooltip and
        // restarts at round 1 with every result cleared. After that, two right taps end the
        // tutorial.
        start(true);
        runner.waitFor("round 1 answered by itself", 20, () -> model.getCurrentRoundIndex() == 2);
        tap(false);
        assertEquals(1, (int) runner.call(() -> count(TooltipActor.class)));
        runner.waitFor("the restart", 10, () -> model.getCurrentRoundIndex() == 1);
        assertEquals(0, model.allResults());
        runner.waitFor("round 2", 20, () -> model.getCurrentRoundIndex() == 2);
        tap(true);
        runner.waitFor("round 3", 10, () -> model.getCurrentRoundIndex() == 3);
        tap(true);
        runner.waitFor("the tutorial end", 10, () -> !events.isEmpty());
        // A tutorial posts a TutorialEndEvent rather than a result event, so the first event is
        // checked for that type.
        assertTrue(events.get(0) instanceof TutorialEndEvent);
    }

    private void start(boolean tutorial) throws Exception {
        GameSetup setup = GameSetup.getFor(GameId.LET_THERE_BE_LIGHT);
        // The model and screen classes come from GameSetup; the screen class depends on the
        // tutorial flag.
        model = (LetThereBeLightModel) setup.getModelClass().newInstance();
        model.config(GameData.getInstance().getGameConfig(GameId.LET_THERE_BE_LIGHT), tutorial, 0);
        screen = (LLGameScreen) setup.getScreenClass(tutorial).newInstance();
        screen.init(model, null);
        runner = GdxScreenRunner.start(screen);
        // Gdx.graphics is swapped for a wrapper that multiplies each frame's delta by 8, so
        // everything timed by delta runs 8 times faster and the waits stay short.
        runner.run(() -> Gdx.graphics = new HeadlessGpu.SizedGraphics(Gdx.app.getGraphics(), Gdx.gl20,
                GdxScreenRunner.WIDTH, GdxScreenRunner.HEIGHT) {
            @Override
            public float getDeltaTime() {
                return super.getDeltaTime() * 8;
            }
        });
    }

    /**
     * Taps the right bulb, or a wrong one, through the board's stage until the tap is taken.
     */
    private void tap(final boolean right) throws Exception {
        // Chooses the last non-laser bulb whose right-choice flag matches. The check returns false
        // while the board lacks such a bulb or a laser. A tap that leaves the bulb's type
        // unchanged counts as not taken and is tried again on the next check.
        runner.waitFor("a tap taken", 20, () -> {
            BulbActor bulb = null;
            for (Actor actor : board().getChildren()) {
                if (actor instanceof BulbActor && ((BulbActor) actor).getActorModel().getBulbType() != BulbType.LASER
                        && ((BulbActor) actor).getActorModel().isRightChoice() == right) {
                    bulb = (BulbActor) actor;
                }
            }
            if (bulb == null || bulb(BulbType.LASER) == null) {
                return false;
            }
            // The bulb's centre goes from local to stage coordinates, then to screen coordinates,
            // which Stage.touchDown and touchUp take.
            Vector2 point = screen.worldStage.stageToScreenCoordinates(bulb.localToStageCoordinates(new Vector2(bulb.getWidth() / 2, bulb.getHeight() / 2)));
            screen.worldStage.touchDown((int) point.x, (int) point.y, 0, 0);
            screen.worldStage.touchUp((int) point.x, (int) point.y, 0, 0);
            return bulb.getActorModel().getBulbType() == (right ? BulbType.SUCCESS : BulbType.FAILED);
        });
    }

    private CellGroup board() {
        // Expects the board to be the first root actor of worldStage; the cast fails otherwise.
        return (CellGroup) screen.worldStage.getActors().first();
    }

    /**
     * Returns the first board bulb of the given type, or null while none exists.
     */
    private BulbActor bulb(BulbType type) {
        for (Actor actor : board().getChildren()) {
            if (actor instanceof BulbActor && ((BulbActor) actor).getActorModel().getBulbType() == type) {
                return (BulbActor) actor;
            }
        }
        return null;
    }

    /**
     * The managed shader programs less one for each laser of the board and one for its grid.
     */
    private int shadersBesidesTheBoards() {
        int lasers = 0;
        for (Actor actor : board().getChildren()) {
            lasers += actor instanceof LaserGroup ? ((LaserGroup) actor).getChildren().size : 0;
        }
        // One program per laser child and one for the grid. For example, 5 managed programs with 2
        // laser children leave 2.
        return ShaderProgram.getNumManagedShaderPrograms() - lasers - 1;
    }

    /**
     * First board child of the given type, or null.
     */
    private <T> T first(Class<T> type) {
        for (Actor actor : board().getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /**
     * Board children and HUD actors are both counted, so the tooltip is counted as well. The HUD
     * stage is read by reflection from ALibGDXGameView's private field.
     */
    private int count(Class<?> type) throws Exception {
        int count = 0;
        for (Actor actor : board().getChildren()) {
            count += type.isInstance(actor) ? 1 : 0;
        }
        Field hudStage = ALibGDXGameView.class.getDeclaredField("hudStage");
        hudStage.setAccessible(true);
        for (Actor actor : ((Stage) hudStage.get(screen)).getActors()) {
            count += type.isInstance(actor) ? 1 : 0;
        }
        return count;
    }
}
