/*
 * Turns the stored user data into a Player for the current user, with the code filled from
 * UserData and the name left null.
 */
package com.renvatix.duel.view.round_header;

import com.renvatix.duel.flow.Player;
import com.renvatix.models.user.UserData;

public class UserDataInteractor {
    private UserData userData;

    public UserDataInteractor(UserData userData) {
        this.userData = userData;
    }

    /**
     * The current user by code; no name of the user is stored, the duel's players carry names.
     */
    public Player getMyselfAsPlayer() {
        return new Player(userData.getPlayerCode(), null);
    }
}
