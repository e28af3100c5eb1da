/*
 * Callbacks by which the launch presenter picks the first screen, plus NONE, which ignores every
 * call.
 */
package com.renvatix.launcher;

/**
 * The screen that LauncherPresenterImpl drives: each call opens one first screen.
 */
public interface LauncherView {
    /**
     * In LauncherActivity each of these opens a screen and finishes the launcher.
     */
    void startDebugActivity();
    void startGame();
    void startIntroActivity();
    void startDuelActivity();
    void startPracticeActivity();

    /**
     * Installed by LauncherPresenterImpl.unbind; does nothing.
     */
    LauncherView NONE = new LauncherView() {
        @Override
        public void startDebugActivity() {
        }

        @Override
        public void startGame() {
        }

        @Override
        public void startIntroActivity() {
        }

        @Override
        public void startDuelActivity() {
        }

        @Override
        public void startPracticeActivity() {
        }
    };
}
