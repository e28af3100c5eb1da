/*
 * Process-wide holder for the duel round in play, shared by the duel screens. Each getter wraps
 * its field in Optional, so a screen reached before anything was set sees absent instead of null.
 * Nothing here clears the fields, so an earlier duel's values stay until overwritten.
 */
package com.renvatix.duel.flow;

import com.renvatix.common.base.Optional;
import com.renvatix.models.enums.GameId;

/**
 * The duel round being played, shared by the duel screens: filled by DuelPresenter when it shows
 * a duel, the game id by the wheel. The round is zero-based. The screens share getInstance().
 */
public class DuelFlowHolder {
    private static final DuelFlowHolder INSTANCE = new DuelFlowHolder();

    private Player playerOne;
    private Player playerTwo;
    /**
     * Boxed so that unset stays distinct from round 0.
     */
    private Integer round;
    private String duelId;
    private GameId gameId;

    public static DuelFlowHolder getInstance() {
        return INSTANCE;
    }

    public Optional<Player> getPlayerOne() {
        return optional(playerOne);
    }

    public void setPlayerOne(Player playerOne) {
        this.playerOne = playerOne;
    }

    public Optional<Player> getPlayerTwo() {
        return optional(playerTwo);
    }

    public void setPlayerTwo(Player playerTwo) {
        this.playerTwo = playerTwo;
    }

    public Optional<Integer> getRound() {
        return optional(round);
    }

    public void setRound(int round) {
        this.round = round;
    }

    public Optional<String> getDuelId() {
        return optional(duelId);
    }

    public void setDuelId(String duelId) {
        this.duelId = duelId;
    }

    public Optional<GameId> getGameId() {
        return optional(gameId);
    }

    public void setGameId(GameId gameId) {
        this.gameId = gameId;
    }

    /**
     * Maps null to the shared absent instance, since Optional.of rejects null.
     */
    private static <T> Optional<T> optional(T value) {
        return value == null ? Optional.<T>absent() : Optional.of(value);
    }
}
