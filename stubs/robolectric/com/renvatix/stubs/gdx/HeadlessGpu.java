/*
 * Builds reflective proxies that answer every GL call by return type (1, true, 0f, an empty
 * string, else null) and write 1 at the current position of each non-empty IntBuffer argument
 * without moving it, plus a fixed-size MockGraphics whose frame timing comes from another
 * Graphics.
 */
package com.renvatix.stubs.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GPU, both when a game runs in GameActivity through gdx-backend-android
 * and when it runs under libGDX's headless backend in tests: a GL20 (and the GL10 that the
 * Android backend's renderer is handed) that reports success for every call (shaders compile,
 * objects get id 1, nothing is drawn). For the headless backend also a graphics of a real size,
 * since the headless one reports a 0x0 screen; frame times come from its own graphics.
 */
public final class HeadlessGpu {

    private HeadlessGpu() {
    }

    public static GL20 gl20() {
        return gl(GL20.class);
    }

    public static GL10 gl10() {
        return gl(GL10.class);
    }

    private static <T> T gl(Class<T> api) {
        return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, (proxy, method, args) -> {
            if (args != null) {
                for (Object arg : args) {
                    if (arg instanceof IntBuffer && ((IntBuffer) arg).remaining() > 0) {
                        ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                    }
                }
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) {
                return 1;
            }
            if (type == boolean.class) {
                return true;
            }
            if (type == float.class) {
                return 0f;
            }
            return type == String.class ? "" : null;
        }));
    }

    /**
     * A screen of the given size in pixels, drawing through the given GL.
     */
    public static class SizedGraphics extends MockGraphics {
        private final Graphics clock;
        private final int width;
        private final int height;

        public SizedGraphics(Graphics clock, GL20 gl, int width, int height) {
            this.clock = clock;
            this.width = width;
            this.height = height;
            setGL20(gl);
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getBackBufferWidth() {
            return width;
        }

        @Override
        public int getBackBufferHeight() {
            return height;
        }

        @Override
        public float getDeltaTime() {
            return clock.getDeltaTime();
        }

        @Override
        public long getFrameId() {
            return clock.getFrameId();
        }
    }
}
