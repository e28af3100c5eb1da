/*
 * Shows the two players of the current duel and its round number in a header view, with the local
 * user on the left. bind reads both players and the round from the DuelFlowHolder and throws
 * IllegalStateException if any is absent. These checks run before the view is touched, so a view
 * is either fully filled or left alone. unbind swaps the stored view back to the NONE placeholder.
 */
package com.renvatix.duel.view.round_header;

import android.support.annotation.NonNull;

import com.renvatix.duel.flow.DuelFlowHolder;
import com.renvatix.duel.flow.Player;

/**
 * Handles showing of the round's players and round number.
 */
public class DuelRoundPresenterImpl implements DuelHeaderPresenter {
    /**
     * Last successfully bound view. It is NONE before the first bind and after unbind.
     */
    DuelHeaderView view = DuelHeaderView.NONE;
    private UserDataInteractor interactor;
    private final DuelFlowHolder duelFlowHolder;

    public DuelRoundPresenterImpl(DuelFlowHolder duelFlowHolder, UserDataInteractor interactor) {
        this.interactor = interactor;
        this.duelFlowHolder = duelFlowHolder;
    }

    @Override
    public void bind(@NonNull DuelHeaderView view) {

        // get the players
        if (!duelFlowHolder.getPlayerOne().isPresent()) {
            throw new IllegalStateException("Player one not found in DuelFlowHolder");
        }
        Player playerOne = duelFlowHolder.getPlayerOne().get();
        if (!duelFlowHolder.getPlayerTwo().isPresent()) {
            throw new IllegalStateException("Player two not found in DuelFlowHolder");
        }
        Player playerTwo = duelFlowHolder.getPlayerTwo().get();

        // get the round number
        if (!duelFlowHolder.getRound().isPresent()) {
            throw new IllegalStateException("Round number not found in DuelFlowHolder");
        }
        int roundNumber = duelFlowHolder.getRound().get();

        // arrange players so that 'me' is always on the left.
        Player me = interactor.getMyselfAsPlayer();
        Player leftPlayer = playerOne;
        Player rightPlayer = playerTwo;

        // Player one stays on the left only when its code equals the local user's code. For
        // example, if the user's code matches player two, the players are swapped so player two is
        // on the left.
        if (!me.getCode().equals(leftPlayer.getCode())) {
            leftPlayer = playerTwo;
            rightPlayer = playerOne;
        }

        view.showPlayers(leftPlayer, rightPlayer);
        view.showRoundNumber(roundNumber);

        // Stored only after both show calls succeed, so a bind that throws keeps the previous
        // reference.
        this.view = view;
    }

    @Override
    public void unbind() {
        view = DuelHeaderView.NONE;
    }
}
