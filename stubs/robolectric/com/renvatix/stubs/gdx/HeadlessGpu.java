package com.renvatix.stubs.gdx;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the device's GPU and screen when a game runs under libGDX's headless backend in
 * tests: a GL20 that reports success for every call (shaders compile, objects get id 1, nothing is
 * drawn), and a graphics of a real size, since the headless one reports a 0x0 screen. Frame times
 * come from the headless backend's own graphics.
 */
public final class HeadlessGpu {

    private HeadlessGpu() {
    }

    public static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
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
        });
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
