/*
 * Schema upgrade step that creates the AbTest table through its generated DAO, after writing a
 * debug log line.
 */
package com.renvatix.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.renvatix.common.L;
import com.renvatix.persistence_gen.AbTestDao;

public class MigrationHelperAbTestTableAdded extends AbstractMigrationHelper {

    @Override
    public void onUpgrade(final SQLiteDatabase db) {
        L.d("MigrationHelperAbTestTableAdded.onUpgrade");
        AbTestDao.createTable(db, true); // only created if it does not exist yet
    }
}
