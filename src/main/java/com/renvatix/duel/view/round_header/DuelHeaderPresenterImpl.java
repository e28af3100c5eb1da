/*
 * Fills a duel round header view with the two players and the round number from the shared
 * DuelFlowHolder, ordering the players so the current user is on the left. bind requires both
 * players and the round to be present; unbind swaps the view back to the DuelHeaderView.NONE
 * placeholder.
 */
package com.renvatix.duel.view.round_header;

import android.support.annotation.NonNull;

import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.duel.flow.Player;

public class DuelHeaderPresenterImpl implements DuelHeaderPresenter {
    DuelHeaderView view = DuelHeaderView.NONE;
    private UserDataInteractor interactor;
    private final DuelFlowHolder duelFlowHolder;

    public DuelHeaderPresenterImpl(DuelFlowHolder duelFlowHolder, UserDataInteractor interactor) {
        this.interactor = interactor;
        this.duelFlowHolder = duelFlowHolder;
    }

    @Override
    public void bind(@NonNull final DuelHeaderView view) {
        // A missing player or round is a setup error, so bind throws IllegalStateException before
        // anything reaches the view.
        if(!duelFlowHolder.getPlayerOne().isPresent()) {
            throw new IllegalStateException("Player one not found in DuelFlowHolder");
        }
        final Player playerOne = duelFlowHolder.getPlayerOne().get();

        if(!duelFlowHolder.getPlayerTwo().isPresent()) {
            throw new IllegalStateException("Player two not found in DuelFlowHolder");
        }
        final Player playerTwo = duelFlowHolder.getPlayerTwo().get();

        if(!duelFlowHolder.getRound().isPresent()) {
            throw new IllegalStateException("Round number not found in DuelFlowHolder");
        }
        final int roundNumber = duelFlowHolder.getRound().get();

        final Player me = interactor.getMyselfAsPlayer();
        Player leftPlayer = playerOne;
        Player rightPlayer = playerTwo;

        // the current user is always shown on the left
        if(!me.getCode().equals(leftPlayer.getCode())) {
            // Any mismatch swaps the pair, including when the user's code matches neither player.
            // For example, if me is playerTwo, then playerTwo goes on the left and playerOne on
            // the right.
            leftPlayer = playerTwo;
            rightPlayer = playerOne;
        }
        view.showPlayers(leftPlayer, rightPlayer);
        view.showRoundNumber(roundNumber);
        // The view is stored only after it has been filled, so a bind that throws leaves the
        // previously stored view in place.
        this.view = view;
    }

    @Override
    public void unbind() {
        view = DuelHeaderView.NONE;
    }

}
