/*
 * Base model for training games, which record right and wrong answers against one numbered level
 * of a training config. Answers are judged by the level's ok and great thresholds. config must run
 * before startLevel, which replaces the results proxy. Every addResult and resetProgress posts a
 * progress event carrying the proxy and both thresholds. Subclasses decide when to call endGame,
 * and endLevel counts the level as won when correct answers reach ok, then posts either a tutorial
 * end or a result view event.
 */
package com.renvatix.models.gameplay.training;

import android.util.Log;

import com.renvatix.models.enums.LevelResultType;
import com.renvatix.models.game_configs.base.BaseGameConfig;
import com.renvatix.models.game_configs.base.training.BaseTrainingGameConfig;
import com.renvatix.models.game_configs.base.training.BaseTrainingGameLevel;
import com.renvatix.models.gameplay.AGameModel;
import com.renvatix.models.result.TrainingGameResultsProxy;
import com.renvatix.screens.games.GameFlowController;
import com.renvatix.screens.games.events.TutorialEndEvent;
import com.renvatix.screens.games.events.training.TrainingGameResultViewEvent;
import com.renvatix.screens.games.events.training.TrainingUpdateInterfaceProgressEvent;

import de.greenrobot.event.EventBus;

public abstract class ATrainingGameModel<L extends BaseTrainingGameLevel> extends AGameModel<L> {

    protected BaseTrainingGameConfig<L> gameConfig;
    /**
     * Taken from configEntryPoint, and used by currentLevel to look up the level on each call.
     */
    protected int levelNumber;
    /**
     * Built at construction so results can be added before startLevel, which replaces it.
     */
    protected TrainingGameResultsProxy gameResultsProxy = new TrainingGameResultsProxy();
    protected String TAG = ATrainingGameModel.class.getName();

    @Override
    public void config(BaseGameConfig<L> gameConfig, boolean tutorielMode, int configEntryPoint) {
        if (!(gameConfig instanceof BaseTrainingGameConfig)) {
            throw new IllegalArgumentException("Expecting BaseTrainingGameConfig instead of " + gameConfig.getClass().getName());
        }

        this.gameConfig = (BaseTrainingGameConfig<L>) gameConfig;
        this.levelNumber = configEntryPoint;
        isTutorial = tutorielMode;
    }

    @Override
    public void startLevel() {
        levelStartTime = System.currentTimeMillis();
        gameResultsProxy = new TrainingGameResultsProxy();
        notifyProgressUpdate();
    }

    public void clearHistory() {
        // Clears the proxy's history list directly and posts no progress event.
        gameResultsProxy.history().clear();
    }

    public void addResult(Boolean isCorrect) {
        gameResultsProxy.add(isCorrect);
        notifyProgressUpdate();
    }

    public final void addResult(Boolean isCorrect, Boolean decrementExistingPoint) {
        gameResultsProxy.add(isCorrect, decrementExistingPoint);
        notifyProgressUpdate();
    }

    public void notifyProgressUpdate() {
        // Sent after each answer so the UI can show progress against great and ok.
        EventBus
                .getDefault()
                .post(new TrainingUpdateInterfaceProgressEvent(gameResultsProxy, currentLevel().getGreat(), currentLevel().getOk()));
    }

    @Override
    public abstract void endGame();

    public void endLevel() {
        // With ok 6, exactly 6 correct answers already win the level.
        Boolean gameWon = correctResults() >= currentLevel().getOk();

        Log.i(TAG, "Level end " + gameWon.toString());

        GameFlowController.notifyLevelEnd();


        // A tutorial returns here, so it never shows a win or loss screen.
        if (isTutorial) {
            EventBus.getDefault().post(new TutorialEndEvent());
            return;
        }

        EventBus.getDefault().post(new TrainingGameResultViewEvent(
                gameResultsProxy, gameWon, levelNumber, currentLevel().getGreat(), currentLevel().getOk()
        ));
    }

    public LevelResultType getLevelResult() {
        // Example with great 10 and ok 6: 10 correct gives PERFECT, 7 gives PASSED and 5 gives
        // FAILED.
        return gameResultsProxy.getCorrect() == currentLevel().getGreat() ? LevelResultType.PERFECT :
                gameResultsProxy.getCorrect() >= currentLevel().getOk() ? LevelResultType.PASSED : LevelResultType.FAILED;
    }

    public void resetProgress() {
        gameResultsProxy.dispose();
        notifyProgressUpdate();
    }

    @Override
    public void forceEnd(LevelResultType levelResultType) {
        switch (levelResultType) {
            case FAILED:
                endGame();
                break;
            case PASSED:
                int ok = currentLevel().getOk();
                while (correctResults() < ok) {
                    addResult(true);
                }

                endGame();
                break;
            case PERFECT:
                int great = currentLevel().getGreat();
                while (correctResults() < great) {
                    addResult(true);
                }

                endGame();
                break;
        }
    }

    public final int correctResults() {
        return gameResultsProxy.getCorrect();
    }

    public final int allResults() {
        return gameResultsProxy.getAll();
    }

    public final int incorrectResults() {
        return gameResultsProxy.getWrong();
    }

    public boolean lastWasSuccess() {
        return gameResultsProxy.lastAddWasASuccess();
    }

    public L currentLevel() {
        // The level is looked up again from the config on each call rather than cached.
        return levelByLevelNumber(levelNumber);
    }

    public L levelByLevelNumber(int levelNumber) {
        return gameConfig.levelByLevelNumber(levelNumber);
    }
}
