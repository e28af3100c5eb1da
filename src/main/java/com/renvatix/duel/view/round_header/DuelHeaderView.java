/*
 * Screen contract for the duel header: the two players side by side and the round number, with
 * NONE to hold while unbound.
 */
package com.renvatix.duel.view.round_header;

import com.renvatix.duel.flow.Player;

public interface DuelHeaderView {

    /**
     * Does nothing, so a presenter can hold it while no view is bound.
     */
    DuelHeaderView NONE = new DuelHeaderView() {
        @Override
        public void showPlayers(Player leftPlayer, Player rightPlayer) {

        }

        @Override
        public void showRoundNumber(int roundNumber) {

        }
    };

    void showPlayers(Player leftPlayer, Player rightPlayer);

    /**
     * The round number is zero-based.
     */
    void showRoundNumber(int roundNumber);
}
