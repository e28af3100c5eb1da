/*
 * Contract for launcher presenters: attach a view, detach it, and route an incoming intent.
 */
package com.renvatix.launcher;

import android.content.Intent;

public interface LauncherPresenter {
    void bind(LauncherView view);
    void unbind();
    void launch(Intent intent);
}
