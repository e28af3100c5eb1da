/*
 * Wraps the nullable game id and the nullable score map in Optionals, so callers test for presence
 * instead of null.
 */
package com.renvatix.models.duel;

import com.renvatix.common.base.Optional;
import com.renvatix.models.enums.GameId;

import java.util.Map;

/**
 * One round of a duel: the game drawn on the wheel and each player's score, keyed by player code.
 * A player who has not played the round has no score.
 */
public class Round {
    private GameId gameId;
    private Map<String, Integer> scores;

    public Optional<GameId> getGameId() {
        return gameId == null ? Optional.<GameId>absent() : Optional.of(gameId);
    }

    public Optional<Integer> getUserScore(String playerId) {
        // A missing map and a missing key both end as absent, so a round with no scores at all
        // reads as unplayed by everyone.
        Integer score = scores == null ? null : scores.get(playerId);
        return score == null ? Optional.<Integer>absent() : Optional.of(score);
    }
}
