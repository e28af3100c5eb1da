/*
 * The order of declaration matters, because the wheel maps a sector index to a category by its
 * ordinal.
 */
package com.renvatix.models.enums;

import java.util.Arrays;
import java.util.List;

/**
 * The five duel categories, in the order of the wheel's sectors: sector 0 is MATH. Each game
 * belongs to one category; a category that no game belongs to offers all games.
 */
public enum GameCategory {
    MATH(GameId.NUMBER_CRUNCHER, GameId.MATH_MARATHON),
    LOGIC(GameId.LET_THERE_BE_LIGHT),
    MEMORY,
    ATTENTION,
    SPEED;

    private final GameId[] games;

    GameCategory(GameId... games) {
        this.games = games;
    }

    public List<GameId> getGames() {
        // MEMORY, ATTENTION and SPEED list no games, so each returns all three GameId values; the
        // returned list is fixed-size.
        return Arrays.asList(games.length > 0 ? games : GameId.values());
    }
}
