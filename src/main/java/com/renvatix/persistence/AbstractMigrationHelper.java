package com.renvatix.persistence;

import android.database.sqlite.SQLiteDatabase;

/**
 * Each subclass performs one schema step and is registered in UpgradeHelper by target version.
 */
public abstract class AbstractMigrationHelper {
    /**
     * Migrates Db to newer version
     * @param db database to upgrade
     */
    public abstract void onUpgrade(final SQLiteDatabase db);
}
