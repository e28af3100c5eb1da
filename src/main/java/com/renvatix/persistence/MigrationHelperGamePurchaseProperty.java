/*
 * Schema upgrade step that adds an integer PURCHASED column to the GAME table, so existing rows
 * read 0 until they are changed.
 */
package com.renvatix.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.renvatix.common.L;

public class MigrationHelperGamePurchaseProperty extends AbstractMigrationHelper {

    @Override
    public void onUpgrade(final SQLiteDatabase db) {
        L.d("MigrationHelperGamePurchaseProperty.onUpgrade");
        db.execSQL("ALTER TABLE GAME ADD COLUMN 'PURCHASED' INTEGER DEFAULT 0;");
    }
}
