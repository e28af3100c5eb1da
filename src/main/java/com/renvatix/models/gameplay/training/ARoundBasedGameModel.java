/*
 * Runs a training level as a sequence of rounds taken from the level config, announcing each start
 * with a StartRoundEvent. After each result, proceed moves to the next round on success or repeats
 * the current one. It ends the game once the result history holds as many entries as there are
 * rounds. The round index and the per-round try count are shared state read by getCurrentRound and
 * isTheFirstTry.
 */
package com.renvatix.models.gameplay.training;

import android.util.Log;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevelRoundBased;
import com.renvatix.screens.games.events.StartRoundEvent;

import de.greenrobot.event.EventBus;

public abstract class ARoundBasedGameModel<L extends BaseTrainingGameLevelRoundBased, R> extends
    ATrainingGameModel<L> {

    /**
     * One-based: round 1 maps to rounds[0] in getCurrentRound.
     */
    protected int currentRoundIndex = 1;
    /**
     * Reset to 0 before each new round, so the increment in startRound makes the first try count
     * as 1, while restarts keep adding to it.
     */
    protected int currentRoundTrials = 0;

    @Override
    public void startLevel() {
        super.startLevel();
        startRound(currentRoundIndex);
    }

    public final void restartRound() {
        Log.i("ARoundBasedGameModel ", "Restart round " + currentRoundIndex);
        startRound(currentRoundIndex);
    }

    public void startRound(int roundIndex) {
        Log.i("ARoundBasedGameModel ", "Start round " + roundIndex);
        currentRoundIndex = roundIndex;
        currentRoundTrials++;
        EventBus.getDefault().post(new StartRoundEvent(roundIndex));
    }

    public final void proceed() {
        if (gameResultsProxy.historySize() < totalRounds()) {
            final int nextRound = getNextRoundIndex();
            Log.i("ARoundBasedGameModel ", "Proceed with next round " + nextRound);
            currentRoundTrials = 0;
            startRound(nextRound);
        } else {
            endGame();
        }
    }

    public boolean isTheLastRound() {
        return gameResultsProxy.historySize() == totalRounds();
    }

    @Override
    public void endGame() {
        boolean isWon = correctResults() >= currentLevel().getOk();
        Log.i("ARoundBasedGameModel ", "Level end " + String.valueOf(isWon));
        endLevel();
    }

    @Override
    public int score() {
        return currentLevel().getPoints() * correctResults();
    }

    // Advance only after a successful round; otherwise repeat the current one
    private int getNextRoundIndex() {
        return gameResultsProxy.lastAddWasASuccess() ? currentRoundIndex + 1 : currentRoundIndex;
    }

    public boolean isTheFirstTry() {
        // True only on the very first attempt of round 1, since a restart raises the try count to
        // 2.
        return currentRoundIndex == 1 && currentRoundTrials == 1;
    }

    public R getCurrentRound() {
        return (R) currentLevel().getRounds()[currentRoundIndex - 1];
    }

    public int getCurrentRoundIndex() {
        return currentRoundIndex;
    }

    protected int totalRounds() {
        return currentLevel().getRounds().length;
    }
}
