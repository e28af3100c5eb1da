/*
 * Works as a JUnit rule. before builds and starts the BackendServer, and after stops it. The
 * helpers let a test sign users up and wait for results on the Robolectric main looper.
 */
package com.renvatix;

import android.os.Looper;

import com.renvatix.communication_v2.AuthorizationDataUpdater;
import com.renvatix.models.user.UserData;
import com.renvatix.stubs.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.URI;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: runs the backend stand-in (stubs/) on the port of the backend_base_url setting around
 * each test. Add server calls to BackendServer, one handler per path.
 */
public class BackendStandIn extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        // The port comes from the same URL setting the app calls, so its requests reach this
        // server.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.backend_base_url)).getPort();
        // Binding is retried every 200 ms for up to two minutes; after that the last BindException
        // is thrown.
        long deadline = System.currentTimeMillis() + 120_000;

        while (server == null) {
            try {
                server = new BackendServer(port);
            } catch (BindException busy) {
                // Another test run on this machine holds the port for a moment.
                if (System.currentTimeMillis() > deadline) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /** Signs the app's user up, as the launcher does at start, and returns its code. */
    public String signUpAppUser() {
        // Blocks the test thread until the refresh observable completes. The code is then read
        // back from UserData, not from the observable.
        AuthorizationDataUpdater.create().refreshIfNeeded().toBlocking().lastOrDefault(null);
        return UserData.getInstance().getPlayerCode();
    }

    /** Signs up another user straight on the server. */
    public BackendServer.Account signUpOtherUser() {
        return server.signUp(UUID.randomUUID().toString());
    }

    /** Runs the main looper, where io results arrive, until condition holds (10 s at most). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        idleUntil("the condition", 10, condition);
    }

    /** Runs the main looper, where io results and a game's events arrive, until condition holds. */
    public static void idleUntil(String what, int seconds, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;

        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper is idled before each check, and the check comes before the deadline test,
            // so a condition that holds on the last pass still succeeds.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            // The short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(20);
        }
    }
}
