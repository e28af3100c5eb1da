/*
 * Builds Retrofit BackendService clients and wraps the progress call in an Observable. Each
 * getBackendApi call makes a new RestAdapter, and its interceptor reads the token from UserData at
 * every request, so a token set after the service was built is still sent.
 */
package com.renvatix.communication_v2;

import com.renvatix.R;
import com.renvatix.RenvatixApp;
import com.renvatix.communication_v2.models.progress.ProgressModel;
import com.renvatix.models.user.UserData;

import java.util.concurrent.Callable;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import rx.Observable;

/**
 * Entry to the backend. The service's base URL is the backend_base_url setting unless one is
 * given, and each request carries the user's token.
 */
public class API
{
    public static final String TOKEN_HEADER = "Authorization";

    private static final API INSTANCE = new API();

    API()
    {
    }

    public static API getInstance()
    {
        return INSTANCE;
    }

    /** The user's progress, fetched on the subscribing thread. */
    public Observable<ProgressModel> fetchProgress()
    {
        // fromCallable sends the request only on subscription, on the caller's scheduler, and
        // turns a thrown RetrofitError into onError.
        return Observable.fromCallable(new Callable<ProgressModel>()
        {
            @Override
            public ProgressModel call()
            {
                return getBackendApi().getProgress();
            }
        });
    }

    public static BackendService getBackendApi()
    {
        // Reads the base URL from resources, so RenvatixApp.onCreate must have run.
        return getBackendApi(RenvatixApp.getAppContext().getString(R.string.backend_base_url));
    }

    public static BackendService getBackendApi(String baseUrl)
    {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setRequestInterceptor(new RequestInterceptor()
                {
                    @Override
                    public void intercept(RequestFacade request)
                    {
                        String token = UserData.getInstance().getToken();

                        // With no token yet, the request goes out without the header.
                        if (token != null)
                        {
                            request.addHeader(TOKEN_HEADER, token);
                        }
                    }
                })
                .build()
                .create(BackendService.class);
    }
}
