/*
 * Loads the friend list for a view. Binding a view starts the backend fetch on the io scheduler
 * and delivers the list or the error to that view on the main thread. unbindView swaps in
 * FriendListView.NONE, so results that arrive later go to that object instead of the departed
 * screen.
 */
package com.renvatix.models.duel;

import com.renvatix.common.L;
import com.renvatix.common.concurrent.RenvatixSchedulers;
import com.renvatix.persistence_gen.Friend;

import java.util.List;

import rx.Subscriber;

public class FriendListPresenter {
    private FriendListInteractor friendListInteractor;
    private FriendListView view;

    public FriendListPresenter(FriendListInteractor friendListInteractor) {
        this.friendListInteractor = friendListInteractor;
    }

    public void bindView(FriendListView friendListView) {
        this.view = friendListView;

        // Each bind starts a fresh fetch. The subscription is not kept, so unbinding does not stop
        // a fetch already running.
        retrieveFriendList();
    }

    private void retrieveFriendList() {
        friendListInteractor.retrieveCachedFriendListFromBackend()
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<List<Friend>>() {
                    @Override
                    public void onCompleted() {
                        L.d("FriendListPresenter.onCompleted");
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                    }

                    @Override
                    public void onNext(List<Friend> friendList) {
                        view.updateFriendList(friendList);
                    }
                });
    }

    public void unbindView() {
        this.view = FriendListView.NONE;
    }
}
