/*
 * Process-wide access to the greenDAO session, built over a writable database that UpgradeHelper
 * opens under the fixed name. getInstance rebuilds the helper when the application context differs
 * from the one it was made with, so the session belongs to the current context. The friend methods
 * write through that session's FriendDao.
 */
package com.renvatix.persistence;

import android.content.Context;

import com.renvatix.RenvatixApp;
import com.renvatix.persistence_gen.DaoMaster;
import com.renvatix.persistence_gen.DaoSession;
import com.renvatix.persistence_gen.Friend;
import com.renvatix.persistence_gen.FriendDao;

import java.util.List;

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
        // Opening the writable database here runs any create or upgrade steps at once, inside
        // getInstance.
        UpgradeHelper helper = new UpgradeHelper(context, DATABASE_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * The database of the running application; a new application context opens it anew.
     */
    public static synchronized DbHelper getInstance() {
        Context context = RenvatixApp.getAppContext();
        // Contexts are compared by identity, so any different context object causes the database
        // to be opened again.
        if (instance == null || instance.context != context) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Inserts the friend, or replaces the stored one with the same user code.
     */
    public void addOrUpdateFriend(Friend friend) {
        daoSession.getFriendDao().insertOrReplace(friend);
    }

    /**
     * Replaces every stored friend with the given list, in one transaction.
     */
    public void updateAllFriends(final List<Friend> friendList) {
        final FriendDao friendDao = daoSession.getFriendDao();
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                // The delete and the insert share one transaction, so a failed insert leaves the
                // old friends in place; an empty list leaves no friends at all.
                friendDao.deleteAll();
                friendDao.insertInTx(friendList);
            }
        });
    }
}
