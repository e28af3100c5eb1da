/*
 * Ensures UserData holds login data before other backend calls, signing up when it does not. The
 * token is set before signUp because API's interceptor sends UserData's token with the request,
 * and the backend signs up the user that token names.
 */
package com.renvatix.communication_v2;

import com.renvatix.models.user.UserData;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * Makes sure the user has backend login data: a user without it gets a token, signs up with it and
 * stores the LoginData of the answer.
 */
public class AuthorizationDataUpdater
{
    private final UserData userData;

    private final BackendService backendService;

    AuthorizationDataUpdater(UserData userData, BackendService backendService)
    {
        this.userData = userData;
        this.backendService = backendService;
    }

    public static AuthorizationDataUpdater create()
    {
        return new AuthorizationDataUpdater(UserData.getInstance(), API.getBackendApi());
    }

    /**
     * Blocking on the subscribing thread; completes without items, or fails with the backend's
     * error. A token kept from a failed sign-up is used again.
     */
    public Observable<Void> refreshIfNeeded()
    {
        return Observable.create(new Observable.OnSubscribe<Void>()
        {
            @Override
            public void call(Subscriber<? super Void> subscriber)
            {
                if (!userData.isLoggedIn())
                {
                    // An existing token is kept, so a retry after a failed sign-up signs up the
                    // same identity.
                    if (userData.getToken() == null)
                    {
                        userData.setToken(UUID.randomUUID().toString());
                    }

                    userData.setLoginData(backendService.signUp().toLoginData());
                }

                // Completes only after any sign-up has stored its login data, so work chained
                // after this sees a logged-in user.
                subscriber.onCompleted();
            }
        });
    }
}
