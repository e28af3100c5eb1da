/*
 * Training model that plays a level as numbered rounds taken from the level's rounds array,
 * starting at round 1. proceed moves to the next round only after a success and repeats the same
 * round after a failure. It ends the level once the results history holds as many entries as there
 * are rounds. Each round start posts a StartRoundEvent, and currentRoundTrials counts how many
 * times the current round has been started.
 */
package com.renvatix.models.gameplay.training;

import android.util.Log;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevelRoundBased;
import com.renvatix.screens.games.events.StartRoundEvent;

import de.greenrobot.event.EventBus;

public abstract class ARoundBasedTrainingGameModel<L extends BaseTrainingGameLevelRoundBased, R> extends ATrainingGameModel<L> {

    protected int currentRoundIndex = 1;
    /**
     * proceed sets it to 0 and each startRound adds one, so the first play of a round leaves it at
     * 1.
     */
    protected int currentRoundTrials = 0;

    @Override
    public void startLevel() {
        super.startLevel();
        currentRoundIndex = 1;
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
        // With 5 rounds, the fifth result sends the next call to endGame.
        if (gameResultsProxy.historySize() < totalRounds()) {
            int nextRoundIndex = getNextRoundIndex();
            Log.i("ARoundBasedGameModel ", "Proceed with next round " + nextRoundIndex);
            currentRoundTrials = 0;
            startRound(nextRoundIndex);
        } else {
            endGame();
        }
    }

    public boolean isTheLastRound() {
        return gameResultsProxy.historySize() == totalRounds();
    }

    @Override
    public void endGame() {
        endLevel();
    }

    @Override
    public int score() {
        // Each correct result earns the level's full points, so 3 correct at 10 points scores 30.
        return correctResults() * currentLevel().getPoints();
    }


    private int getNextRoundIndex() {
        int nextRoundIndex = currentRoundIndex;
        if (gameResultsProxy.lastAddWasASuccess()) {
            nextRoundIndex = currentRoundIndex + 1;
        }

        return nextRoundIndex;
    }

    public boolean isTheFirstTry() {
        // True only on the first attempt at round 1.
        return currentRoundIndex == 1 && currentRoundTrials == 1;
    }

    public R getCurrentRound() {
        // Round indexes start at 1, so round 1 reads element 0.
        return ((R[]) currentLevel().getRounds())[currentRoundIndex - 1];
    }

    public int getCurrentRoundIndex() {
        return currentRoundIndex;
    }

    protected int totalRounds() {
        return currentLevel().getRounds().length;
    }
}
