/*
 * Turns a blocking backend fetch into an Observable that also keeps the duel in the in-memory
 * store before emitting it.
 */
package com.renvatix.models.duel.interactor;

import com.renvatix.communication_v2.DuelBackendApi;
import com.renvatix.models.duel.Duel;
import com.renvatix.persistence.DuelDbHelper;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches a duel from the backend and stores it locally.
 */
public class DuelInteractor {
    private DuelDbHelper dbHelper;
    private DuelBackendApi backendApi;

    public DuelInteractor(DuelDbHelper dbHelper, DuelBackendApi backendApi) {
        this.dbHelper = dbHelper;
        this.backendApi = backendApi;
    }

    /**
     * The blocking fetch and save run on the subscribing thread, once per subscription.
     */
    public Observable<Duel> retrieveDuelById(final String duelId) {
        // Nothing runs until someone subscribes, and each new subscriber triggers a fresh fetch
        // and save.
        return Observable.create(new Observable.OnSubscribe<Duel>() {
            @Override
            public void call(Subscriber<? super Duel> subscriber) {
                Duel duel = backendApi.getDuelById(duelId);

                // Saving comes before onNext, so by the time a subscriber receives the duel it is
                // already in the store.
                dbHelper.saveDuel(duel);

                subscriber.onNext(duel);
                subscriber.onCompleted();
            }
        });
    }
}
