package com.renvatix.models.game_configs.base;

import java.io.Serializable;

/**
 * A game's configuration, read from the game's JSON level data.
 */
public abstract class BaseGameConfig<L> implements Serializable {
}
