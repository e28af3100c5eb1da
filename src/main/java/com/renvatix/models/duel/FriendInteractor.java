/*
 * Adds a friend from a code: the backend is asked for the friend, the result is saved to the local
 * database, and that one friend is emitted. Failures pass through two resolvers in turn. The first
 * maps Retrofit errors by kind, HTTP status and the error field of the response body into
 * DuelError or FriendError values. The second keeps DuelError instances as they are and wraps
 * SQLException and anything else as database or unexpected DuelErrors.
 */
package com.renvatix.models.duel;

import android.database.SQLException;
import android.support.annotation.NonNull;

import com.renvatix.communication_v2.FriendBackendApi;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Friend;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FriendInteractor {
    private FriendBackendApi backendApi;
    private DbHelper dbHelper;

    public FriendInteractor(FriendBackendApi backendApi, DbHelper dbHelper) {
        this.backendApi = backendApi;
        this.dbHelper = dbHelper;
    }

    private Friend fetchAndSaveFriendByCode(final String code) {
        // The request precedes the save, so a failed request writes nothing.
        Friend friend = backendApi.getFriendByCode(code);

        // The save happens before return, so the friend is already stored when the subscriber
        // receives it.
        dbHelper.addOrUpdateFriend(friend);

        return friend;
    }

    /**
     * Each subscription repeats both the backend request and the save. With RxJava 1's subscribe,
     * an exception thrown by the fetch or the save reaches the subscriber's onError instead of
     * onNext, resolved into a DuelError (a FriendError for a wrong code or an existing friend).
     */
    public Observable<Friend> addFriendByCode(final String code) {
        // RetrofitErrorResolver is applied first, and whatever it emits then goes through
        // DefaultErrorResolver.
        return Observable.create(new Observable.OnSubscribe<Friend>() {
            @Override
            public void call(Subscriber<? super Friend> subscriber) {
                Friend friend = fetchAndSaveFriendByCode(code);

                subscriber.onNext(friend);
                subscriber.onCompleted();
            }
        }).onErrorResumeNext(new RetrofitErrorResolver()).onErrorResumeNext(new DefaultErrorResolver());
    }

    /**
     * Body of a 400 response; error holds the server's code, and a value matching neither
     * constant, or no value at all, makes both checks false.
     */
    private class ErrorJson {
        private static final String WRONG_CODE = "wrong_user_code";
        private static final String ALREADY_CONNECTED = "already_connected";

        private String error;

        public boolean isWrongCode() {
            return WRONG_CODE.equals(error);
        }

        public boolean isAlreadyConnected() {
            return ALREADY_CONNECTED.equals(error);
        }
    }

    private static class DefaultErrorResolver implements Func1<Throwable, Observable<Friend>> {
        @Override
        public Observable<Friend> call(Throwable error) {
            // Already-resolved DuelErrors are re-emitted as they are rather than wrapped a second
            // time.
            if (error instanceof DuelError) {
                return Observable.error(error);
            }
            else if (error instanceof SQLException) {
                return Observable.error(DuelError.databaseError((SQLException) error));
            }
            else {
                return Observable.error(DuelError.unexpectedError(error));
            }
        }
    }

    private static class RetrofitErrorResolver implements Func1<Throwable, Observable<Friend>> {
        @Override
        public Observable<Friend> call(Throwable error) {
            // Other errors pass through for DefaultErrorResolver to classify.
            if (error instanceof RetrofitError) {
                return Observable.error(resolveRetrofitError((RetrofitError) error));
            }
            else {
                return Observable.error(error);
            }
        }

        @NonNull
        private Throwable resolveRetrofitError(RetrofitError retrofitError) {
            final Throwable error;

            // CONVERSION means the body could not be parsed, NETWORK an I/O failure and HTTP a
            // non-success status; any other kind becomes an unexpected error.
            switch (retrofitError.getKind()) {
                case CONVERSION:
                    error = DuelError.communicationError(retrofitError.getCause());
                    break;
                case HTTP:
                    error = resolveHttpError(retrofitError);
                    break;
                case NETWORK:
                    // The cast relies on NETWORK errors carrying an IOException as their cause.
                    error = DuelError.networkError((IOException) retrofitError.getCause());
                    break;
                default:
                    error = DuelError.unexpectedError(retrofitError);
            }

            return error;
        }

        @NonNull
        private Throwable resolveHttpError(RetrofitError retrofitError) {
            final int HTTP_BAD_REQUEST = 400;

            // Only status 400 is read as a friend error; a 500, for example, becomes a
            // communication error without the body being parsed.
            return retrofitError.getResponse().getStatus() == HTTP_BAD_REQUEST
                    ? resolveFriendHttpError(retrofitError)
                    : DuelError.communicationError(retrofitError.getCause());
        }

        @NonNull
        private Throwable resolveFriendHttpError(RetrofitError retrofitError) {
            ErrorJson errorJson = (ErrorJson) retrofitError.getBodyAs(ErrorJson.class);

            final Throwable error;

            // AlreadyConnected is tested first, though one error string can match at most one of
            // the two checks.
            if (errorJson.isAlreadyConnected()) {
                error = new FriendError.AlreadyConnected(retrofitError);
            }
            else if (errorJson.isWrongCode()) {
                error = new FriendError.WrongCode(retrofitError);
            }
            else {
                error = DuelError.communicationError(retrofitError.getCause());
            }

            return error;
        }
    }
}
