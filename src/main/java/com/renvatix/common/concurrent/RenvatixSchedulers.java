/*
 * Names the app's two schedulers in one place: RxJava's io scheduler for blocking work and
 * RxAndroid's main-thread scheduler for views.
 */
package com.renvatix.common.concurrent;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RenvatixSchedulers {
    private RenvatixSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
