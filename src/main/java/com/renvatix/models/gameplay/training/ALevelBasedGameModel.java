/*
 * Drives a training level trial by trial: proceed posts a NextTrialEvent while the recorded result
 * count is below the level's great value, and otherwise ends the level. The level is won when
 * correct results reach the ok value, and score spreads the level's points evenly over the great
 * trials.
 */
package com.renvatix.models.gameplay.training;

import android.util.Log;

import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevel;
import com.renvatix.screens.games.events.NextTrialEvent;

import de.greenrobot.event.EventBus;

public abstract class ALevelBasedGameModel<L extends BaseTrainingGameLevel> extends
    ATrainingGameModel<L> {

    public void proceed() {
        if (continueGameCondition()) {
            next();
        } else if (stopGameCondition()) {
            endGame();
        }
    }

    @Override
    public void endGame() {
        boolean isWon = correctResults() >= currentLevel().getOk();
        Log.i("ALevelBasedGameModel ", "Level end " + String.valueOf(isWon));
        endLevel();
    }

    public boolean continueGameCondition() {
        return gameResultsProxy.historySize() < currentLevel().getGreat();
    }

    public boolean stopGameCondition() {
        return gameResultsProxy.historySize() >= currentLevel().getGreat();
    }

    protected void next() {
        EventBus.getDefault().post(new NextTrialEvent());
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    public int score() {
        // Integer division drops the remainder: 100 points over 8 trials gives 12 each, so 8
        // correct scores 96, and the min cap keeps the total within the level's points.
        final int scorePerQuestion = currentLevel().getPoints() / currentLevel().getGreat();
        final int totalScore = gameResultsProxy.getCorrect() * scorePerQuestion;
        return Math.min(totalScore, currentLevel().getPoints());
    }
}
