/*
 * Upgrades the database schema step by step instead of dropping tables when the version rises. The
 * public constructor builds a fixed map from target version to migration step, while the
 * package-level constructor accepts any map. On upgrade, each version after the old one, up to and
 * including the new one, is looked up in that map. Matching steps run against the same database in
 * ascending order, and versions without an entry are skipped.
 */
package com.renvatix.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvatix.persistence.migration.MigrationHelperFriendTableAdded;
import com.renvatix.persistence_gen.DaoMaster;

import java.util.HashMap;
import java.util.Map;

public class UpgradeHelper extends DaoMaster.OpenHelper {

    private Map<Integer, AbstractMigrationHelper> migrationHelperMap;

    public UpgradeHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
        this(context, name, factory, makeMigrationHelperMap());
    }

    UpgradeHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, Map<Integer, AbstractMigrationHelper> migrationHelperMap) {
        super(context, name, factory);
        this.migrationHelperMap = migrationHelperMap;
    }

    /**
     * Each key is the version a step upgrades to. For example, moving from 43 to 47 runs the steps
     * for 44, 45, 46 and 47 in that order.
     */
    private static Map<Integer, AbstractMigrationHelper> makeMigrationHelperMap() {
        Map<Integer, AbstractMigrationHelper> migrationHelperMap = new HashMap<Integer, AbstractMigrationHelper>();
        migrationHelperMap.put(44, new MigrationHelperAbTestTableAdded());
        migrationHelperMap.put(45, new MigrationHelperGamePurchaseProperty());
        migrationHelperMap.put(46, new MigrationHelperInChallengeModeFieldAdded());
        migrationHelperMap.put(47, new MigrationHelperFriendTableAdded());
        return migrationHelperMap;
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        logDebug("Upgrading schema from version " + oldVersion + " to " + newVersion + " WITH NO dropping all tables");
        // A downgrade or an unchanged version runs no step at all.
        if (oldVersion < newVersion) {

            for (int i = oldVersion + 1; i <= newVersion; i++) {
                if (migrationHelperMap.containsKey(i)) {
                    AbstractMigrationHelper migrationHelper = migrationHelperMap.get(i);
                    logDebug("Upgrading schema to version " + i + " with migration " + migrationHelper.getClass().getName());
                    migrationHelper.onUpgrade(db);
                }
            }
        }
    }

    protected void logDebug(final String msg) {
        Log.i("greenDAO", msg);
    }
}
