/*
 * Drives an InviteView: it looks up a friend by code and shows the current user as a Player.
 * Friend lookup and the user fetch run on the io scheduler and deliver to the main thread. The
 * user comes from the local UserData when it has a player code; otherwise it is fetched from the
 * backend with a ten-second timeout. The view field starts null, so bind must come before any
 * other call. unbind swaps in NONE.
 */
package com.renvatix.models.duel;

import com.renvatix.common.concurrent.RenvatixSchedulers;
import com.renvatix.communication_v2.models.login.interactor.UsersInteractor;
import com.renvatix.duel.flow.Player;
import com.renvatix.models.duel.interactor.FriendInteractor;
import com.renvatix.models.user.User;
import com.renvatix.models.user.UserData;
import com.renvatix.persistence_gen.Friend;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

public class InvitePresenter {

    private FriendInteractor friendInteractor;
    private InviteView view;
    private UserData userData;
    private UsersInteractor usersInteractor;

    public InvitePresenter(FriendInteractor friendInteractor, UserData userData) {
        // The public constructor creates its own UsersInteractor. The package-level one lets a
        // caller supply it.
        this(friendInteractor, userData, new UsersInteractor());
    }

    /* package */ InvitePresenter(FriendInteractor friendInteractor, UserData userData, UsersInteractor usersInteractor) {
        this.friendInteractor = friendInteractor;
        this.userData = userData;
        this.usersInteractor = usersInteractor;
    }

    public void bind(InviteView view) {
        this.view = view;
    }

    public void unbind() {
        view = InviteView.NONE;
    }

    public void retrieveFriendByCode(String friendCode) {
        // Progress is shown before subscribing and hidden in either onCompleted or onError.
        view.showProgress();
        friendInteractor.addFriendByCode(friendCode)
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<Friend>() {
                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Friend friend) {
                        // Every friend the interactor emits is passed to the view in turn.
                        view.showFriend(friend);
                    }
                });
    }

    public void load() {
        // A null player code means the local data cannot build the user Player, so the user is
        // fetched instead.
        if (userData.getPlayerCode() == null) {
            fetchUserData();
        } else {
            Player playerUser = Player.fromUserData(userData);
            view.showUser(playerUser);
        }
    }

    private void fetchUserData() {
        // No progress indicator is shown for this fetch, and completion does nothing. Only a
        // result or an error reaches the view.
        usersInteractor.getCurrentUser()
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(RenvatixSchedulers.io())
                .observeOn(RenvatixSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onNext(User user) {
                        handleUserResponse(user);
                    }
                });
    }

    private void handleUserResponse(User user) {
        // Built from the fetched User rather than from UserData. The result is only shown here.
        Player playerUser = Player.fromUser(user);
        view.showUser(playerUser);
    }
}
