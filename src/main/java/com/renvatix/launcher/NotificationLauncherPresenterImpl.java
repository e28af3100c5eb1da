/*
 * Launcher presenter that always sends returning users to the duel screen.
 */
package com.renvatix.launcher;

public class NotificationLauncherPresenterImpl extends LauncherPresenterImpl {

    @Override
    protected void resolveHomeScreen() {
        view.startDuelActivity();
    }

}
