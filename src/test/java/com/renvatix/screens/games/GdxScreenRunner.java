/*
 * Runs an ApplicationListener under libGDX's headless backend with a fixed 1080 by 1920 screen,
 * and lets tests run code on the backend's loop thread and wait on it. The screen is wrapped in
 * Device, which installs the GL and graphics before the screen's create and records any exception
 * the screen throws. Every wait on the test thread checks that record, so a crash on the loop
 * thread fails the test with its cause instead of leaving it blocked. start launches the loop, and
 * stop ends it and reports any failure.
 */
package com.renvatix.screens.games;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.renvatix.stubs.gdx.HeadlessGpu;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs a game screen under libGDX's headless backend on the stand-in GPU, with a phone-sized
 * screen. The backend calls the screen on its own thread; call and waitFor run test code there.
 */
public final class GdxScreenRunner extends HeadlessApplication {

    /**
     * Portrait phone size in pixels; create passes both values to the installed graphics and to
     * the screen.
     */
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    private final Device device;

    private GdxScreenRunner(Device device) {
        super(device, new HeadlessApplicationConfiguration());
        this.device = device;
    }

    public static GdxScreenRunner start(ApplicationListener screen) {
        return new GdxScreenRunner(new Device(screen));
    }

    /**
     * Polls every 50 ms instead of waiting once, so that a failure Device recorded on the loop
     * thread becomes an AssertionError here while the task waits unrun.
     */
    public <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        postRunnable(future);
        while (true) {
            try {
                return future.get(50, TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.TimeoutException e) {
                device.check();
            }
        }
    }

    public void run(Runnable task) throws Exception {
        call(Executors.callable(task));
    }

    /**
     * Waits, frame after frame, until the condition holds; fails after the given seconds.
     */
    public void waitFor(String what, float seconds, Callable<Boolean> condition) throws Exception {
        // Each check runs on the loop thread, with a 20 ms sleep between checks; the deadline is
        // tested only after a false answer, so one slow check can overrun it.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public void stop() throws InterruptedException {
        exit();
        // Waits at most 5 seconds for the loop thread, then reports any recorded failure, such as
        // one thrown from the screen's dispose.
        mainLoopThread.join(5000);
        device.check();
    }

    private static final class Device implements ApplicationListener {
        private final ApplicationListener screen;
        /**
         * Volatile because it is written on the loop thread and read on the test thread; a later
         * failure replaces an earlier one.
         */
        private volatile Throwable failure;

        Device(ApplicationListener screen) {
            this.screen = screen;
        }

        void check() {
            if (failure != null) {
                throw new AssertionError("The game failed", failure);
            }
        }

        private void guard(Runnable step) {
            try {
                step.run();
            } catch (RuntimeException | Error e) {
                // Rethrown after recording, so the backend sees the failure as it would without
                // the wrapper.
                failure = e;
                throw e;
            }
        }

        @Override
        public void create() {
            guard(() -> {
                GL20 gl = HeadlessGpu.gl20();
                // Replaces the backend's GL before the screen's create, which may already make GL
                // calls.
                Gdx.gl = Gdx.gl20 = gl;
                // Wraps the backend's graphics so the screen sees the fixed size.
                Gdx.graphics = new HeadlessGpu.SizedGraphics(Gdx.app.getGraphics(), gl, WIDTH, HEIGHT);
                screen.create();
                // The only resize the screen gets: the backend's own resize calls are dropped
                // below, so the size stays fixed.
                screen.resize(WIDTH, HEIGHT);
            });
        }

        @Override
        public void resize(int width, int height) {
        }

        @Override
        public void render() {
            guard(screen::render);
        }

        @Override
        public void pause() {
            guard(screen::pause);
        }

        @Override
        public void resume() {
            guard(screen::resume);
        }

        @Override
        public void dispose() {
            guard(screen::dispose);
        }
    }
}
