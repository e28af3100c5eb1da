/*
 * Upgrade step that logs its call, then creates the friend table through the generated DAO,
 * passing true as the create flag.
 */
package com.renvatix.persistence.migration;

import android.database.sqlite.SQLiteDatabase;

import com.renvatix.common.L;
import com.renvatix.persistence.AbstractMigrationHelper;
import com.renvatix.persistence_gen.FriendDao;

public class MigrationHelperFriendTableAdded extends AbstractMigrationHelper {
    @Override
    public void onUpgrade(SQLiteDatabase db) {
        L.d("MigrationHelperFriendTableAdded.onUpgrade");
        FriendDao.createTable(db, true);
    }
}
