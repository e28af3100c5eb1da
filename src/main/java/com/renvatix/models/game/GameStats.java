/*
 * Eager singleton that answers, with a count query, whether any GAME_SESSION row for a game has
 * the finished status.
 */
package com.renvatix.models.game;

import com.renvatix.models.enums.GameId;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.GameSessionDao;

/**
 * What the stored game sessions tell about the player.
 */
public class GameStats {

    /**
     * The status of a session whose level was played to its end.
     */
    public static final String STATUS_FINISHED = "FINISHED";

    private static final GameStats instance = new GameStats();

    public static GameStats getInstance() {
        return instance;
    }

    public boolean hasFinishedAtLeastOneGameSessionForGameId(GameId gameId) {
        // Matches the session's Game column against the enum name, the same key that GAME rows
        // use. Only rows whose Status equals STATUS_FINISHED are counted, and a count of 1 or more
        // gives true.
        return DbHelper.getInstance().getDaoSession().getGameSessionDao().queryBuilder()
                .where(GameSessionDao.Properties.Game.eq(gameId.name()),
                        GameSessionDao.Properties.Status.eq(STATUS_FINISHED))
                .count() > 0;
    }
}
