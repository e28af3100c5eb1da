/*
 * Opens the duel start screen through the same static starters the app uses, with players, round
 * and game set in DuelFlowHolder. It checks what the screen shows and the GameActivity launch from
 * the challenge button. Whether the game was ever finished locally decides both the tutorial
 * button's visibility and whether the challenge starts as a tutorial. The round-start and
 * round-continue starters differ in the line logged when the game launches.
 */
package com.renvatix.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatix.BackendStandIn;
import com.renvatix.R;
import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.duel.flow.Player;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameSetup;
import com.renvatix.models.game.GameStats;
import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.GameSession;
import com.renvatix.screens.games.GameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class DuelStartGameActivityTest {
    private static final GameId GAME = GameId.LET_THERE_BE_LIGHT;

    @Rule
    public BackendStandIn backend = new BackendStandIn();

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The user's code, set by open and used to match the logged lines.
     */
    private String me;

    @Test
    public void showsTheGameAndStartsItsChallengeAsTutorialWhenNeverFinished() {
        DuelStartGameActivity activity = open(DuelStartGameActivity::showActivityForRoundStart);

        GameSetup setup = GameSetup.getFor(GAME);
        ImageView preview = activity.findViewById(R.id.image_game_preview);
        assertEquals(setup.getGameImageDuelResId(), shadowOf(preview.getDrawable()).getCreatedFromResId());
        assertEquals(application.getString(setup.getDisplayNameResId()),
                ((TextView) activity.findViewById(R.id.label_game_name)).getText().toString());
        // With no finished session for the game, the tutorial button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.button_start_tutorial).getVisibility());

        activity.findViewById(R.id.button_start_challenge).performClick();
        BaseGameIntentModel model = startedGame(activity);
        assertEquals(GAME, model.getGameId());
        // A game never finished runs its challenge as a tutorial.
        assertTrue(model.isTutorial());
        assertTrue(logged("Duel round started: round 1, player " + me));
    }

    @Test
    public void aFinishedGameOffersTheTutorialAndAContinuedRoundStartsWithoutIt() {
        // A session row for the game with the finished status marks it as played before.
        DbHelper.getInstance().getDaoSession().getGameSessionDao().insert(
                new GameSession(null, GAME.name(), 0, "training", 1, 2, GameStats.STATUS_FINISHED, 1, 1, 0, false, null, 0));

        DuelStartGameActivity activity = open(DuelStartGameActivity::showActivityForRoundContinue);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_start_tutorial).getVisibility());

        activity.findViewById(R.id.button_start_challenge).performClick();
        // Once the game has been finished, the challenge starts without the tutorial.
        assertFalse(startedGame(activity).isTutorial());
        assertTrue(logged("Duel round continued: round 1, player " + me));
    }

    /**
     * The starter is given a plain host activity, and the screen is built from the intent it
     * started, so the test uses exactly the extras the starter set.
     */
    private DuelStartGameActivity open(Consumer<Context> start) {
        me = backend.signUpAppUser();
        DuelFlowHolder holder = DuelFlowHolder.getInstance();
        holder.setPlayerOne(new Player(me, "Me"));
        holder.setPlayerTwo(new Player("OTHER3", "Other"));
        // The holder's round value 1 is the number the logged line reports.
        holder.setRound(1);
        holder.setGameId(GAME);
        Activity host = Robolectric.setupActivity(Activity.class);
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DuelStartGameActivity.class, intent).setup().get();
    }

    private static BaseGameIntentModel startedGame(DuelStartGameActivity activity) {
        // Lets the debounced buttons take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        // The challenge click starts the game screen with its intent model as an extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // Takes the value under the first extras key, so the model has to be the only extra or the
        // first one iterated; any other value fails the cast.
        return (BaseGameIntentModel) intent.getExtras().get(intent.getExtras().keySet().iterator().next());
    }

    private static boolean logged(String message) {
        // Searches the log lines of every tag, not just one tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }
}
