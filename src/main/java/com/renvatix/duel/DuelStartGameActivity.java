/*
 * Shows the game chosen for the current duel round and launches it. Both entry points open the
 * same screen but tag the intent with different actions, which trackGameStart later reads to
 * report the round as started or continued. onCreate pulls shared singletons and builds the header
 * presenter, which is bound between onResume and onPause. It shows the tutorial button only for
 * games already finished once, and fills the preview from GameSetup. Each start button builds a
 * game intent model, opens GameActivity, finishes this screen and then records tracking.
 */
package com.renvatix.duel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.common.base.Optional;
import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.duel.flow.GameIntentModelBuilder;
import com.renvatix.duel.flow.Player;
import com.renvatix.duel.tracking.DuelTracker;
import com.renvatix.duel.view.round_header.DuelAvatarsView;
import com.renvatix.duel.view.round_header.DuelHeaderPresenter;
import com.renvatix.duel.view.round_header.DuelHeaderView;
import com.renvatix.duel.view.round_header.DuelRoundPresenterImpl;
import com.renvatix.duel.view.round_header.UserDataInteractor;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game.GameSetup;
import com.renvatix.models.game.GameStats;
import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.models.user.UserData;
import com.renvatix.screens.BaseToolbarActivity;
import com.renvatix.screens.games.GameActivity;

public class DuelStartGameActivity extends BaseToolbarActivity implements DuelHeaderView {
    /**
     * These intent actions serve only as tags that tell trackGameStart which tracking event to
     * send.
     */
    private static final String ACTION_TRACK_GAME_START = "action.track.game.start";
    private static final String ACTION_TRACK_GAME_CONTINUE = "action.track.game.continue";

    @Bind(R.id.view_duel_avatar)
    DuelAvatarsView duelAvatarsView;
    @Bind(R.id.image_game_preview)
    ImageView imageGamePreview;
    @Bind(R.id.label_game_name)
    TextView labelGameName;
    @Bind(R.id.button_start_tutorial)
    View startTutorialButton;

    DuelFlowHolder duelFlowHolder;
    DuelTracker duelTracker;
    GameData gameData;
    UserData userData;
    GameStats gameStats;
    private DuelHeaderPresenter duelHeaderPresenter;

    public static void showActivityForRoundStart(Context context) {
        Intent intent = new Intent(context, DuelStartGameActivity.class);
        intent.setAction(ACTION_TRACK_GAME_START);
        context.startActivity(intent);
    }

    public static void showActivityForRoundContinue(Context context) {
        Intent intent = new Intent(context, DuelStartGameActivity.class);
        intent.setAction(ACTION_TRACK_GAME_CONTINUE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d("DuelStartGameActivity.onCreate");
        inject();
        UserDataInteractor userDataInteractor = new UserDataInteractor(userData);
        duelHeaderPresenter = new DuelRoundPresenterImpl(duelFlowHolder, userDataInteractor);
        // get() expects the chooser to have stored a game id already; the tutorial button is shown
        // only when the user has finished this game at least once.
        if (gameStats.hasFinishedAtLeastOneGameSessionForGameId(duelFlowHolder.getGameId().get())) {
            startTutorialButton.setVisibility(View.VISIBLE);
        } else {
            startTutorialButton.setVisibility(View.GONE);
        }
        showGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        duelHeaderPresenter.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        duelHeaderPresenter.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_duel_start_game;
    }

    @OnClick(R.id.button_start_challenge)
    void onClickButtonStartChallenge() {
        Optional<GameId> gameId = duelFlowHolder.getGameId();
        boolean finishedAtLeastOneGame = gameStats.hasFinishedAtLeastOneGameSessionForGameId(gameId.orNull());
        // The third argument is negated: for a game never finished it is true, the same value the
        // tutorial button always passes, and once a session is finished it becomes false.
        GameIntentModelBuilder builder = new GameIntentModelBuilder(gameData, gameId.orNull(), !finishedAtLeastOneGame);
        BaseGameIntentModel intentModel = builder.create();
        GameActivity.startWith(this, intentModel);
        // finish() only schedules this screen's end, so trackGameStart still runs and can still
        // read this activity's intent.
        finish();
        trackGameStart();
    }

    @OnClick(R.id.button_start_tutorial)
    void onClickButtonStartTutorial() {
        Optional<GameId> gameId = duelFlowHolder.getGameId();
        GameIntentModelBuilder builder = new GameIntentModelBuilder(gameData, gameId.orNull(), true);
        BaseGameIntentModel intentModel = builder.create();
        GameActivity.startWith(this, intentModel);
        finish();
        trackGameStart();
    }

    @Override
    public void showPlayers(Player leftPlayer, Player rightPlayer) {
        duelAvatarsView.setPlayerOne(leftPlayer);
        duelAvatarsView.setPlayerTwo(rightPlayer);
    }

    @Override
    public void showRoundNumber(int roundNumber) {
        // Shown one-based, as in the chooser screen.
        duelAvatarsView.setRoundNumberAsTitle(roundNumber + 1);
    }

    void trackGameStart() {
        // An intent carrying neither action records nothing.
        if (ACTION_TRACK_GAME_START.equals(getIntent().getAction())) {
            // or(-1) reports round -1 when the flow holder has no round.
            duelTracker.roundStarted(duelFlowHolder.getRound().or(-1), userData.getPlayerCode());
        } else if (ACTION_TRACK_GAME_CONTINUE.equals(getIntent().getAction())) {
            duelTracker.roundContinued(duelFlowHolder.getRound().or(-1), userData.getPlayerCode());
        }
    }

    /**
     * Must run before anything in onCreate reads the fields it fills.
     */
    void inject() {
        duelFlowHolder = DuelFlowHolder.getInstance();
        gameData = GameData.getInstance();
        duelTracker = DuelTracker.create();
        userData = UserData.getInstance();
        gameStats = GameStats.getInstance();
    }

    private void showGame() {
        Optional<GameId> gameId = duelFlowHolder.getGameId();
        // Without a game id the preview and name stay as laid out, and only an error is logged.
        if (gameId.isPresent()) {
            GameSetup gameSetup = GameSetup.getFor(gameId.get());
            imageGamePreview.setImageResource(gameSetup.getGameImageDuelResId());
            labelGameName.setText(gameSetup.getDisplayNameResId());
        } else {
            L.e("GameId is not present!");
        }
    }
}
