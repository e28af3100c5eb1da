/*
 * Holds a duel as the backend delivers it and derives from its round list the score totals, the
 * turn check and which round comes next. Scores are looked up in each round by player code, so the
 * player objects only supply their codes. The last round decides whether play continues an open
 * round or starts a new one, and isRoundInProgress also needs that round's game to be set.
 */
package com.renvatix.models.duel;

import com.renvatix.duel.flow.Player;

import java.util.List;

/**
 * A duel between two players as the backend sends it: its rounds in order, whose turn it is (a
 * player code) and whether it is finished. A player's total is the sum of their round scores.
 */
public class Duel {
    private String id;
    private Player playerOne;
    private Player playerTwo;
    private boolean finished;
    private String turn;
    private List<Round> rounds;

    public String getId() {
        return id;
    }

    public Player getPlayerOne() {
        return playerOne;
    }

    public Player getPlayerTwo() {
        return playerTwo;
    }

    public String getPlayerOneId() {
        return playerOne.getCode();
    }

    public String getPlayerTwoId() {
        return playerTwo.getCode();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * A null turn matches no code, so with no turn set this is false for both players.
     */
    public boolean isPlayerTurn(String playerCode) {
        return turn != null && turn.equals(playerCode);
    }

    public List<Round> getAllRounds() {
        return rounds;
    }

    public int getTotalScoreForPlayerOne() {
        return getTotalScoreForPlayer(getPlayerOneId());
    }

    public int getTotalScoreForPlayerTwo() {
        return getTotalScoreForPlayer(getPlayerTwoId());
    }

    private int getTotalScoreForPlayer(String playerCode) {
        int total = 0;
        // A round the player has not played adds 0, so scores of 5, absent and 7 give a total of
        // 12.
        for (Round round : rounds) {
            total += round.getUserScore(playerCode).or(0);
        }
        return total;
    }

    /**
     * True when the last round lacks a score of either player.
     */
    private boolean isLastRoundOpen() {
        // With no rounds nothing is open, so getCurrentRound gives 0 and the display number is 1.
        if (rounds.isEmpty()) {
            return false;
        }
        Round last = rounds.get(rounds.size() - 1);
        return !(last.getUserScore(getPlayerOneId()).isPresent() && last.getUserScore(getPlayerTwoId()).isPresent());
    }

    /**
     * True when the open last round already has its game, so it is continued without a spin.
     */
    public boolean isRoundInProgress() {
        return isLastRoundOpen() && rounds.get(rounds.size() - 1).getGameId().isPresent();
    }

    /**
     * The zero-based round to play: the open last round, else the next new one.
     */
    public int getCurrentRound() {
        // Three rounds whose last lacks player two's score give 2; three complete rounds give 3.
        return isLastRoundOpen() ? rounds.size() - 1 : rounds.size();
    }

    /**
     * One-based for display, so the open third round (index 2) shows as 3.
     */
    public int getNextRoundNumberForDisplay() {
        return getCurrentRound() + 1;
    }
}
