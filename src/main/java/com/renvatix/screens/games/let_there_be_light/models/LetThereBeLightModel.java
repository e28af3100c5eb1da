/*
 * Exposes the current round's settings in game terms: board size, mirror and capacitor counts, and
 * display time. It also holds two tutorial flags. Each getter reads the round again, so the values
 * follow whichever round is current.
 */
package com.renvatix.screens.games.let_there_be_light.models;

import com.renvatix.models.enums.GameId;
import com.renvatix.models.game.GameData;
import com.renvatix.models.game_configs.let_there_be_light.LetThereBeLightConfig;
import com.renvatix.models.game_configs.let_there_be_light.LetThereBeLightLevel;
import com.renvatix.models.game_configs.let_there_be_light.LetThereBeLightRound;
import com.renvatix.models.gameplay.training.ARoundBasedTrainingGameModel;

public class LetThereBeLightModel extends ARoundBasedTrainingGameModel<LetThereBeLightLevel, LetThereBeLightRound> {
    private boolean tutorialCreated;

    /**
     * Rows come from the canvas Y size and columns from the canvas X size.
     */
    public int getNumOfRows() {
        return getCurrentRound().getCanvasY();
    }

    public int getNumOfColumns() {
        return getCurrentRound().getCanvasX();
    }

    public int getNumOfMirrors() {
        return getCurrentRound().getMirrorsShown();
    }

    public int getMinMirrorsHit() {
        return getCurrentRound().getMinMirrorsHit();
    }

    public boolean showLaserFirst() {
        return getCurrentRound().shouldShowLaserFirst();
    }

    public int getNumOfCapacitors() {
        return getCurrentRound().getCapacitorsShown();
    }

    public int getMinCapacitorsHit() {
        return getCurrentRound().getMinCapacitorsHit();
    }

    /**
     * Converts milliseconds to seconds, so 1500 becomes 1.5.
     */
    public float getTimeShown() {
        return getCurrentRound().getTimeMirrorsShown() / 1000f;
    }

    public boolean isTutorial() {
        return isTutorial;
    }

    public void setIsTutorial(boolean isTutorial) {
        this.isTutorial = isTutorial;
    }

    /**
     * True only in the round with index 1 of the first level whose opening round shows capacitors.
     */
    public boolean isItTheFirstCapacitorRound() {
        return levelNumber == getFirstCapacitorLevelIndex() && getCurrentRoundIndex() == 1;
    }

    /**
     * Scans the configured levels in order and returns the index of the first one whose first
     * round shows at least one capacitor.
     */
    private int getFirstCapacitorLevelIndex() {
        LetThereBeLightConfig ltbgConfig = (LetThereBeLightConfig) GameData.getInstance().getGameConfig(GameId.LET_THERE_BE_LIGHT);
        LetThereBeLightLevel[] levels = ltbgConfig.getLevels();
        for (int i = 0; i < levels.length; i++) {
            LetThereBeLightLevel level = levels[i];
            if (level.getRounds()[0].getCapacitorsShown() > 0) {
                return i;
            }
        }
        // If no level shows capacitors in its first round, the result is -1.
        return -1;
    }

    public boolean isTutorialCreated() {
        return tutorialCreated;
    }

    public void setTutorialCreated(boolean tutorialCreated) {
        this.tutorialCreated = tutorialCreated;
    }
}
