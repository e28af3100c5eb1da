/*
 * Adds a friend by code for a bound FriendView. It runs the interactor's work on the io scheduler
 * and hands the friend or the resolved error to the view on the main thread. bindView must precede
 * retrieveFriendByCode, since view starts null. unbindView replaces the view with FriendView.NONE,
 * whose methods only call L.d, so late results are dropped.
 */
package com.renvatix.models.duel;

import com.renvatix.common.L;
import com.renvatix.common.concurrent.RenvatixSchedulers;
import com.renvatix.persistence_gen.Friend;

import rx.Subscriber;

public class FriendPresenter {
    private FriendInteractor friendInteractor;

    private FriendView view;

    public FriendPresenter(FriendInteractor friendInteractor) {
        this.friendInteractor = friendInteractor;
    }

    public void bindView(FriendView view) {
        this.view = view;
    }

    public void unbindView() {
        this.view = FriendView.NONE;
    }

    public void retrieveFriendByCode(String friendCode) {
        friendInteractor.addFriendByCode(friendCode)
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<Friend>() {
                    @Override
                    public void onCompleted() {
                        L.d("FriendPresenter.onCompleted");
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The error here is whatever FriendInteractor's resolvers produced.
                        view.handleError(error);
                    }

                    @Override
                    public void onNext(Friend friend) {
                        view.updateFriend(friend);
                    }
                });
    }
}
