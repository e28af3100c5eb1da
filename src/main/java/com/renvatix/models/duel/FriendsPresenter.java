/*
 * Loads the friend list and handles a Facebook token for a FriendListView. Both requests run on
 * the io scheduler and deliver to the main thread, with a progress indicator shown at the start
 * and hidden on completion or error. A non-empty list is passed to the view. An empty list shows
 * the no-friends state, plus a Facebook connect prompt when the user is not logged in. The view
 * field has no initial value, so bind must come before load or handleFacebook. unbind swaps in
 * NONE so that callbacks arriving later do nothing.
 */
package com.renvatix.models.duel;

import com.renvatix.common.L;
import com.renvatix.common.concurrent.RenvatixSchedulers;
import com.renvatix.communication_v2.models.login.UserJson;
import com.renvatix.duel.friends.FacebookInteractor;
import com.renvatix.models.duel.interactor.FriendListInteractor;
import com.renvatix.persistence_gen.Friend;

import java.util.List;

import rx.Subscriber;

public class FriendsPresenter {

    private FriendListInteractor friendListInteractor;
    private FacebookInteractor facebookInteractor;
    /**
     * Null until bind is called.
     */
    private FriendListView view;

    public FriendsPresenter(FriendListInteractor friendListInteractor,
                            FacebookInteractor facebookInteractor) {
        this.friendListInteractor = friendListInteractor;
        this.facebookInteractor = facebookInteractor;
    }

    public void bind(FriendListView view) {
        this.view = view;
    }

    public void unbind() {
        view = FriendListView.NONE;
    }

    public void load() {
        view.showProgress();
        // Subscriptions are not kept, so a running request is not cancelled by unbind. Its
        // callbacks reach NONE instead.
        friendListInteractor.retrieveCachedFriendListFromBackend()
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<List<Friend>>() {
                    @Override
                    public void onCompleted() {
                        // Progress is hidden only on completion, not after each list, so it stays
                        // visible until the stream ends.
                        view.hideProgress();
                        L.d("FriendsPresenter.onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(List<Friend> friendList) {
                        // Each emitted list is handled on its own; a later list replaces what an
                        // earlier one showed.
                        handleFriendsResult(friendList);
                    }
                });
    }

    public void handleFacebook(String facebookToken) {
        view.showProgress();
        facebookInteractor.sendTokenToBackend(facebookToken)
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<UserJson>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                        // Hiding the Facebook part waits for completion. The UserJson delivered in
                        // onNext is ignored.
                        view.hideFacebook();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(UserJson userJson) {

                    }
                });
    }

    private void handleFriendsResult(List<Friend> friendList) {
        // An empty list goes to the empty-state path, and the view's update method is never called
        // with it.
        if (friendList.size() == 0) {
            handleNoFriends();
        } else {
            view.updateFriendList(friendList);
        }
    }

    private void handleNoFriends() {
        view.showNoFriends();
        // For example, with an empty list and Facebook already logged in, only the no-friends
        // state is shown. If not logged in, the connect prompt is shown as well.
        if (!facebookInteractor.isLoggedIn()) {
            view.showConnectFacebook();
        }
    }
}
