/*
 * Defines what a friend-list screen accepts: the progress and error calls of
 * ViewWithProgressAndError, plus updating the list, an empty-list state, a prompt to connect
 * Facebook and hiding the Facebook part. NONE ignores every call, so a presenter can hold it once
 * the screen is gone.
 */
package com.renvatix.models.duel;

import com.renvatix.duel.friends.ViewWithProgressAndError;
import com.renvatix.persistence_gen.Friend;

import java.util.List;

public interface FriendListView extends ViewWithProgressAndError {

    FriendListView NONE = new FriendListView() {

        @Override
        public void showNoFriends() {

        }

        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void hideFacebook() {

        }

        @Override
        public void updateFriendList(List<Friend> friendList) {

        }

        @Override
        public void showError(Throwable error) {

        }

        @Override
        public void showConnectFacebook() {

        }
    };

    void updateFriendList(List<Friend> friendList);

    /**
     * Redeclares the inherited showError with the same signature.
     */
    @Override
    void showError(Throwable error);

    void showConnectFacebook();

    void hideFacebook();

    void showNoFriends();
}
