/*
 * Static registry that maps each GameId to a fixed bundle of resource ids and classes, filled once
 * in a static initializer. GameData uses the config class to parse a game's JSON, and the model
 * and screen classes are handed out as Class objects rather than as instances. Only Number
 * Cruncher has a separate tutorial screen; the others pass null, and getScreenClass then falls
 * back to the normal game screen.
 */
package com.renvatix.models.game;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.renvatix.R;
import com.renvatix.models.enums.GameId;
import com.renvatix.models.game_configs.base.BaseGameConfig;
import com.renvatix.models.game_configs.let_there_be_light.LetThereBeLightConfig;
import com.renvatix.models.game_configs.math_marathon.MathMarathonConfig;
import com.renvatix.models.game_configs.number_cruncher.NumberCruncherConfig;
import com.renvatix.models.gameplay.AGameModel;
import com.renvatix.screens.games.base_libgdx.ALibGDXGameView;
import com.renvatix.screens.games.let_there_be_light.models.LetThereBeLightModel;
import com.renvatix.screens.games.let_there_be_light.screens.LLGameScreen;
import com.renvatix.screens.games.math_marathon.models.MathMarathonModel;
import com.renvatix.screens.games.math_marathon.screens.MMGameScreen;
import com.renvatix.screens.games.number_cruncher.models.NumberCruncherModel;
import com.renvatix.screens.games.number_cruncher.screens.NCGameScreen;
import com.renvatix.screens.games.number_cruncher.screens.NCTutorialScreen;

import java.util.EnumMap;
import java.util.Map;

/**
 * What makes up each game: its name and preview image, the class of its level data, its model,
 * and its screens. A game without a tutorial screen plays its tutorial on the game screen.
 */
public final class GameSetup {

    /**
     * An EnumMap keyed by GameId; a GameId with no entry here makes getFor return null.
     */
    private static final Map<GameId, GameSetup> SETUPS = new EnumMap<>(GameId.class);

    static {
        // Every GameId needs an entry here, because GameData.getGameConfig calls a method on
        // whatever getFor returns.
        SETUPS.put(GameId.NUMBER_CRUNCHER, new GameSetup(R.string.nc_game_name, R.drawable.nc_game_image_duel,
                NumberCruncherConfig.class, NumberCruncherModel.class, NCGameScreen.class, NCTutorialScreen.class));
        // Passing null as the tutorial screen makes getScreenClass(true) return MMGameScreen.
        SETUPS.put(GameId.MATH_MARATHON, new GameSetup(R.string.mm_game_name, R.drawable.mm_game_image_duel,
                MathMarathonConfig.class, MathMarathonModel.class, MMGameScreen.class, null));
        SETUPS.put(GameId.LET_THERE_BE_LIGHT, new GameSetup(R.string.ll_game_name, R.drawable.ll_game_image_duel,
                LetThereBeLightConfig.class, LetThereBeLightModel.class, LLGameScreen.class, null));
    }

    @StringRes
    private final int displayNameResId;
    @DrawableRes
    private final int gameImageDuelResId;
    /**
     * This is the target class for parsing the game's levels.json, so its fields must match the
     * shape of that file.
     */
    private final Class<? extends BaseGameConfig> configClass;
    private final Class<? extends AGameModel> modelClass;
    private final Class<? extends ALibGDXGameView> screenClass;
    private final Class<? extends ALibGDXGameView> tutorialScreenClass;

    /**
     * Private, so the three entries in the static block are the only instances.
     */
    private GameSetup(@StringRes int displayNameResId, @DrawableRes int gameImageDuelResId,
                      Class<? extends BaseGameConfig> configClass, Class<? extends AGameModel> modelClass,
                      Class<? extends ALibGDXGameView> screenClass, Class<? extends ALibGDXGameView> tutorialScreenClass) {
        this.displayNameResId = displayNameResId;
        this.gameImageDuelResId = gameImageDuelResId;
        this.configClass = configClass;
        this.modelClass = modelClass;
        this.screenClass = screenClass;
        this.tutorialScreenClass = tutorialScreenClass;
    }

    public static GameSetup getFor(GameId gameId) {
        return SETUPS.get(gameId);
    }

    @StringRes
    public int getDisplayNameResId() {
        return displayNameResId;
    }

    @DrawableRes
    public int getGameImageDuelResId() {
        return gameImageDuelResId;
    }

    public Class<? extends BaseGameConfig> getConfigClass() {
        return configClass;
    }

    public Class<? extends AGameModel> getModelClass() {
        return modelClass;
    }

    public Class<? extends ALibGDXGameView> getScreenClass(boolean tutorial) {
        // For example, getScreenClass(true) gives NCTutorialScreen for Number Cruncher but
        // LLGameScreen for Let There Be Light.
        return tutorial && tutorialScreenClass != null ? tutorialScreenClass : screenClass;
    }
}
