/*
 * Per-application singleton that exposes build settings from resources and tracks which version
 * code last ran, in a private preferences file. Its constructor compares the stored version with
 * the installed one and then overwrites it, so the first-use answer is fixed for the instance's
 * life. getInstance rebuilds the instance when the application context changes, which makes each
 * new context compare again.
 */
package com.renvatix.models.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.renvatix.R;
import com.renvatix.RenvatixApp;

/**
 * The build's configuration and the app versions the user has played, kept in preferences.
 */
public class AppData {
    private static final String PREFERENCES = "app_data";
    private static final String KEY_LAST_PLAYED_VERSION = "last_played_version";

    private static AppData instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final boolean versionUsedFirstTime;

    /**
     * Records the installed version as the last played one; when it differs from the stored
     * one, this is the first use of that version.
     */
    protected AppData(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int currentVersion = getCurrentVersion(context);
        // A fresh install reads the default 0, which no real version code equals, so it counts as
        // first use; e.g. stored 41 and installed 42 give true, and a later AppData in the same
        // install reads 42 and gives false.
        versionUsedFirstTime = preferences.getInt(KEY_LAST_PLAYED_VERSION, 0) != currentVersion;
        preferences.edit().putInt(KEY_LAST_PLAYED_VERSION, currentVersion).apply();
    }

    /**
     * The data of the running application; a new application context reads them anew.
     */
    public static synchronized AppData getInstance() {
        Context context = RenvatixApp.getAppContext();
        if (instance == null || instance.context != context) {
            instance = new AppData(context);
        }
        return instance;
    }

    private static int getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding the app's own package is treated as a hard failure.
            throw new IllegalStateException(e);
        }
    }

    /**
     * True in debug builds: the is_debug setting.
     */
    public static boolean isDebug() {
        return RenvatixApp.getAppContext().getResources().getBoolean(R.bool.is_debug);
    }

    /**
     * One of BuildFlavors' values, from the build_flavor setting.
     */
    public String getBuildFlavor() {
        return context.getString(R.string.build_flavor);
    }

    /**
     * The version code of the app the user plays now, recorded when this AppData was made.
     */
    public int getLastPlayedVersion() {
        return preferences.getInt(KEY_LAST_PLAYED_VERSION, 0);
    }

    /**
     * True for the whole run in which a version is played for the first time.
     */
    public boolean userUsesVersionFirstTime() {
        return versionUsedFirstTime;
    }
}
