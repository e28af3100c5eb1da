/*
 * Receives the result of adding a friend by code. NONE implements both methods with just an L.d
 * call, so presenters can hold it after unbinding instead of null.
 */
package com.renvatix.models.duel;

import com.renvatix.common.L;
import com.renvatix.persistence_gen.Friend;

public interface FriendView {
    void updateFriend(Friend friend);
    void handleError(Throwable error);

    FriendView NONE = new FriendView() {
        @Override
        public void updateFriend(Friend friend) {
            L.d("NONE FriendView.updateFriend");
        }

        @Override
        public void handleError(Throwable error) {
            L.d("NONE FriendView.handleError");
        }
    };
}
