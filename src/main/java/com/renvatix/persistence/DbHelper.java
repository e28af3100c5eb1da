package com.renvatix.persistence;

import android.content.Context;

import com.renvatix.RenvatixApp;
import com.renvatix.persistence_gen.DaoMaster;
import com.renvatix.persistence_gen.DaoSession;

/**
 * Owns the app's database, opened (and upgraded) through UpgradeHelper.
 */
public class DbHelper {
    static final String DATABASE_NAME = "renvatix-db";

    private static DbHelper instance;

    private final Context context;
    private final DaoSession daoSession;

    private DbHelper(Context context) {
        this.context = context;
        UpgradeHelper helper = new UpgradeHelper(context, DATABASE_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * The database of the running application; a new application context opens it anew.
     */
    public static synchronized DbHelper getInstance() {
        Context context = RenvatixApp.getAppContext();
        if (instance == null || instance.context != context) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
