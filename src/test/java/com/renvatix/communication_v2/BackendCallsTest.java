/*
 * Drives the real sign-up and friend calls against the BackendStandIn rule's local server and
 * checks both the answers and what ends up in UserData and the friend table. Each test either
 * signs up first or stops the server to force a network failure, then blocks on the RxJava result
 * with toBlocking. The failure helper turns an expected RetrofitError into a value so that its
 * kind can be checked.
 */
package com.renvatix.communication_v2;

import com.renvatix.BackendStandIn;
import com.renvatix.models.duel.FriendError;
import com.renvatix.models.duel.FriendInteractor;
import com.renvatix.models.duel.FriendListInteractor;
import com.renvatix.models.user.UserData;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Friend;
import com.renvatix.persistence_gen.FriendDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    @Rule
    public BackendStandIn backend = new BackendStandIn();

    /**
     * Read after each call to prove what the interactors did or did not write to the local
     * database.
     */
    private final FriendDao friendDao = DbHelper.getInstance().getDaoSession().getFriendDao();

    @Test
    public void aNewUserSignsUpOnceWithItsToken() {
        String code = backend.signUpAppUser();

        assertEquals(6, code.length());
        // Signing up again with the same token returns the same account, so the code the app
        // stored is the server's code for this user.
        assertEquals(code, backend.server().signUp(UserData.getInstance().getToken()).code);

        // With the server stopped, any request would fail with a network error, so finishing
        // without one shows that an already signed-up user needs no refresh call.
        backend.server().stop();
        AuthorizationDataUpdater.create().refreshIfNeeded().toBlocking().lastOrDefault(null);
        assertEquals(code, UserData.getInstance().getPlayerCode());
    }

    @Test
    public void signUpWithTheServerDownFailsAndLeavesTheUserLoggedOut() {
        backend.server().stop();

        // The sign-up request meets a stopped server, so the blocking call throws instead of
        // completing.
        RetrofitError error = failure(() -> AuthorizationDataUpdater.create().refreshIfNeeded().toBlocking()
                .lastOrDefault(null));

        assertEquals(RetrofitError.Kind.NETWORK, error.getKind());
        // The failed sign-up leaves neither a login nor a player code behind.
        assertFalse(UserData.getInstance().isLoggedIn());
        assertNull(UserData.getInstance().getPlayerCode());
    }

    @Test
    public void wrongCodeIsAnsweredAsTheInteractorReadsItAndNothingIsStored() {
        backend.signUpAppUser();

        try {
            // fail throws an AssertionError, which the catch below does not take, so a missing
            // WrongCode still fails the test.
            new FriendInteractor(new FriendBackendApi(API.getBackendApi()), DbHelper.getInstance())
                    .addFriendByCode("ZZZZZZ").toBlocking().single();
            fail("no WrongCode");
        } catch (FriendError.WrongCode wrongCode) {
            // The interactor keeps the server's 400 answer as the cause, together with the error
            // field its body carried.
            RetrofitError error = (RetrofitError) wrongCode.getCause();
            assertEquals(400, error.getResponse().getStatus());
            assertEquals("wrong_user_code", ((Map<?, ?>) error.getBodyAs(Map.class)).get("error"));
        }
        // No friend row is written for a code the server rejected.
        assertEquals(0, friendDao.count());
    }

    @Test
    public void serverDownKeepsTheStoredFriends() {
        backend.signUpAppUser();
        friendDao.insert(new Friend("ABC123", "Ann", null));
        backend.server().stop();

        RetrofitError error = failure(() -> new FriendListInteractor(new FriendBackendApi(API.getBackendApi()),
                DbHelper.getInstance()).retrieveCachedFriendListFromBackend().toBlocking().single());

        assertEquals(RetrofitError.Kind.NETWORK, error.getKind());
        // The stored row survives the failed fetch, so a network error does not clear the local
        // list.
        assertEquals("Ann", friendDao.load("ABC123").getName());
    }

    /**
     * Returns the RetrofitError the call throws; any other exception propagates, and a call that
     * completes ends in an AssertionError.
     */
    private static RetrofitError failure(Runnable call) {
        try {
            call.run();
        } catch (RetrofitError expected) {
            return expected;
        }
        throw new AssertionError("no RetrofitError");
    }
}
