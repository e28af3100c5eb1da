/*
 * Schema upgrade step that adds an integer IN_DUEL_MODE column to the GAME table; because it has
 * no default, existing rows hold NULL there.
 */
package com.renvatix.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.renvatix.common.L;

public class MigrationHelperInChallengeModeFieldAdded extends AbstractMigrationHelper {

    @Override
    public void onUpgrade(final SQLiteDatabase db) {
        L.d("MigrationHelperInChallengeModeFieldAdded.onUpgrade");
        db.execSQL("ALTER TABLE GAME ADD COLUMN 'IN_DUEL_MODE' INTEGER;");
    }
}
