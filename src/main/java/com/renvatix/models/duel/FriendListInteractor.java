/*
 * Fetches the whole friend list from the backend, hands it to dbHelper.updateAllFriends, and emits
 * it. The work runs inside Observable.create, so nothing happens until subscription, and each
 * subscription repeats both the request and the local update.
 */
package com.renvatix.models.duel;

import com.renvatix.communication_v2.FriendBackendApi;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Friend;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class FriendListInteractor {
    private FriendBackendApi backendApi;
    private DbHelper dbHelper;

    public FriendListInteractor(FriendBackendApi backendApi, DbHelper dbHelper) {
        this.backendApi = backendApi;
        this.dbHelper = dbHelper;
    }

    private List<Friend> retrieveFriendListFromBackendAndSaveLocally() {
        List<Friend> friendList = backendApi.getFriendList();

        // The local update comes before emission, so the subscriber only sees a list already
        // written. An exception from either step reaches onError untranslated, since no error
        // resolver is attached here.
        dbHelper.updateAllFriends(friendList);

        return friendList;
    }

    public Observable<List<Friend>> retrieveCachedFriendListFromBackend() {
        return Observable.create(new Observable.OnSubscribe<List<Friend>>() {
            @Override
            public void call(Subscriber<? super List<Friend>> subscriber) {
                List<Friend> friendList = retrieveFriendListFromBackendAndSaveLocally();

                subscriber.onNext(friendList);
                subscriber.onCompleted();
            }
        });
    }
}
