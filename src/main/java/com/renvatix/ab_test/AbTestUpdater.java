/*
 * Fetches the user's A/B-test variants from the backend on the io scheduler and replaces every
 * stored AbTest row with them in one database transaction. The shared instance holds no state, so
 * each syncWithBackend call is an independent fetch, and a failed fetch only logs.
 */
package com.renvatix.ab_test;

import com.renvatix.common.L;
import com.renvatix.common.concurrent.RenvatixSchedulers;
import com.renvatix.communication_v2.API;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.AbTest;
import com.renvatix.persistence_gen.AbTestDao;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;

/**
 * Keeps table AB_TEST in step with the A/B-test variants the backend gives the user.
 */
public class AbTestUpdater {
    private static final AbTestUpdater INSTANCE = new AbTestUpdater();

    public static AbTestUpdater getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the stored A/B tests with the backend's, in the background. A failure is logged
     * and leaves the stored ones.
     */
    public void syncWithBackend() {
        Observable.fromCallable(new Callable<List<AbTest>>() {
            @Override
            public List<AbTest> call() {
                // Blocks on the io thread; fromCallable turns a thrown backend error into onError.
                return API.getBackendApi().getAbTests();
            }
        })
                .subscribeOn(RenvatixSchedulers.io())
                .subscribe(new Observer<List<AbTest>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(this, "Error while syncing A/B tests with the backend", e);
                    }

                    @Override
                    public void onNext(final List<AbTest> abTests) {
                        // No observeOn is applied, so onNext also runs on the io thread and the
                        // database write stays off the main thread.
                        final AbTestDao abTestDao = DbHelper.getInstance().getDaoSession().getAbTestDao();
                        abTestDao.getSession().runInTx(new Runnable() {
                            @Override
                            public void run() {
                                // Delete and insert share one transaction, so an insert that
                                // throws rolls back the delete and the old rows remain.
                                abTestDao.deleteAll();
                                abTestDao.insertInTx(abTests);
                            }
                        });
                    }
                });
    }
}
