/*
 * Runs a duel game screen that reacts to a DuelGameResultViewEvent. It stores the event, tracks
 * completion, removes the child game fragment and, after the event's delay, shows the result card.
 * It also saves the event's difficulty step as the game's entry point. gameData is filled by
 * inject() during onCreate, so event handling depends on onCreate having run. The result event
 * survives state saves because its field is marked with @Icicle.
 */
package com.renvatix.screens.games.base.duel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;

import com.renvatix.R;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game_intent.BaseGameIntentModel;
import com.renvatix.persistence_gen.Game;
import com.renvatix.screens.games.GameActivity;
import com.renvatix.screens.games.base.BaseGameModeFragment;
import com.renvatix.screens.games.events.duel.DuelGameResultViewEvent;
import com.renvatix.tracking.GATracker;
import com.renvatix.tracking.TrackingScreenNames;

import icepick.Icicle;

public class BaseDuelGameModeFragment
        <T extends BaseGameIntentModel> extends BaseGameModeFragment<T> {

    @Nullable
    @Icicle
    protected DuelGameResultViewEvent mGameResultViewEvent;

    @Bind(R.id.levelResultDialog)
    DuelLevelResultCard levelResultCard;
    protected GameData gameData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    protected void initializeGameMode() {
        // The game mode is handed to tracking before the base initialization runs.
        TrackingScreenNames.GameScreenNames.setGameMode(getGameMode());
        super.initializeGameMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_duel_game_mode;
    }

    /**
     * Left empty, so duel mode starts no session at this point.
     */
    @Override
    protected void createGameSession() {

    }

    public void onEventMainThread(@NonNull DuelGameResultViewEvent event) {
        showGameResult(event);
        saveCurrentDifficulty(event.getCurrentDifficultyStep());
    }

    private void saveCurrentDifficulty(int difficultyStep) {
        final Game game = gameData.getGameFor(baseGameIntentModel.getGameId());
        // The difficulty step becomes the game's entry point and is persisted by update(); for
        // example, step 3 stores 3 as the entry point.
        game.setEntryPoint(difficultyStep);
        game.update();
    }

    protected void showGameResult(@NonNull DuelGameResultViewEvent event) {
        mGameResultViewEvent = event;
        trackCompleted(mGameResultViewEvent);

        // The child game fragment is removed and pending transactions are executed right away, so
        // it is gone before the delayed card is posted.
        getChildFragmentManager().beginTransaction().remove(
                getChildFragmentManager().findFragmentById(R.id.gameContainer)).commit();
        getChildFragmentManager().executePendingTransactions();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Null is passed because this path shows a fresh result rather than restoring
                // saved state.
                showLevelResult(null);
            }
        }, mGameResultViewEvent.getGameResultDelay());
    }

    protected void trackCompleted(DuelGameResultViewEvent event) {
        GATracker.getInstance().setScreenName(TrackingScreenNames.GameScreenNames.COMPLETED());
    }

    @Override
    protected void showLevelResult(@Nullable Bundle savedInstanceState) {
        levelResultCard.setVisibility(View.VISIBLE);
        levelResultCard.setUpResults((GameActivity) getCastedActivity(), savedInstanceState, mGameResultViewEvent);

        isLevelResultCardShown = true;
    }

    protected void inject() {
        gameData = GameData.getInstance();
    }
}
