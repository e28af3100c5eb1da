/*
 * Defines what the invite screen accepts: the progress and error calls of
 * ViewWithProgressAndError, plus showing a found friend and the current user as a Player. NONE
 * ignores every call, for use after the presenter unbinds.
 */
package com.renvatix.models.duel;

import com.renvatix.duel.flow.Player;
import com.renvatix.duel.friends.ViewWithProgressAndError;
import com.renvatix.persistence_gen.Friend;

public interface InviteView extends ViewWithProgressAndError {

    InviteView NONE = new InviteView() {
        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void showFriend(Friend friend) {

        }

        @Override
        public void showError(Throwable error) {

        }

        @Override
        public void showUser(Player user) {

        }
    };

    void showFriend(Friend friend);

    /**
     * Redeclares the inherited showError with the same signature.
     */
    @Override
    void showError(Throwable error);

    void showUser(Player user);
}
