/*
 * Declares the backend's REST endpoints; Retrofit turns each method into a blocking HTTP call that
 * returns the parsed reply. The calls take no user argument, since the interceptor from
 * API.getBackendApi adds the user's token to each, and that token is how the backend knows whose
 * friends, progress and duels to answer.
 */
package com.renvatix.communication_v2;

import com.renvatix.communication_v2.models.duel.FriendJson;
import com.renvatix.communication_v2.models.duel.FriendListJson;
import com.renvatix.communication_v2.models.login.SignUpResponseJson;
import com.renvatix.communication_v2.models.progress.ProgressModel;
import com.renvatix.models.duel.Duel;
import com.renvatix.persistence_gen.AbTest;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The backend's calls, as Retrofit builds them for API.getBackendApi. Each call blocks and throws
 * RetrofitError when it fails.
 */
public interface BackendService
{
    /** Signs up the user that the request's token names. */
    @POST("/users")
    SignUpResponseJson signUp();

    /** Links the user with the given code as a friend and returns that friend. */
    @POST("/friends")
    FriendJson addFriend(@Body UserCodePostJson userCode);

    /**
     * The friends of the user the token names.
     */
    @GET("/friends")
    FriendListJson getFriends();

    /**
     * Read by API.fetchProgress.
     */
    @GET("/progress")
    ProgressModel getProgress();

    /** The variant the user is given in each A/B test. */
    @GET("/ab_tests")
    List<AbTest> getAbTests();

    /** The duel with the id, if the user plays in it. */
    @GET("/duels/{id}")
    Duel getDuel(@Path("id") String duelId);
}
