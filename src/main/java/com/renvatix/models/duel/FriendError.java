/*
 * Gives the two friend failures their own types, so callers can tell them apart with instanceof
 * and still handle them as DuelError; each keeps the Retrofit error as its cause.
 */
package com.renvatix.models.duel;

import retrofit.RetrofitError;

/**
 * The friend errors the backend answers with HTTP 400.
 */
public abstract class FriendError extends DuelError {
    FriendError(String message, RetrofitError cause) {
        super(message, cause);
    }

    public static class AlreadyConnected extends FriendError {
        public AlreadyConnected(RetrofitError cause) {
            super("Already connected", cause);
        }
    }

    public static class WrongCode extends FriendError {
        public WrongCode(RetrofitError cause) {
            super("Wrong user code", cause);
        }
    }
}
