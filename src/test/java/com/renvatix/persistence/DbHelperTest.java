/*
 * Checks DbHelper's schema versions: a fresh database and one upgraded from schema 43 both end at
 * version 47 with every table, and the upgraded rows stay readable through the generated DAOs. The
 * upgrade test writes a version-43 file at DbHelper's path before first asking DbHelper for a
 * session, so opening the session runs the migration. The last test calls UpgradeHelper directly
 * with recording steps, to see which steps run and in what order.
 */
package com.renvatix.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvatix.RenvatixApp;
import com.renvatix.persistence_gen.AbTestDao;
import com.renvatix.persistence_gen.DaoMaster;
import com.renvatix.persistence_gen.DaoSession;
import com.renvatix.persistence_gen.Friend;
import com.renvatix.persistence_gen.FriendDao;
import com.renvatix.persistence_gen.Game;
import com.renvatix.persistence_gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void schema43DatabaseIsUpgradedTo47KeepingItsRows() {
        // Opened at DbHelper's own path before DbHelper.getInstance is used in this test, so
        // DbHelper finds an existing file instead of creating one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RenvatixApp.getAppContext().getDatabasePath(DbHelper.DATABASE_NAME), null);
        // Schema 43: every table but the two that later steps add; GAME lacks PURCHASED and IN_DUEL_MODE.
        DaoMaster.createAllTables(old, false);
        AbTestDao.dropTable(old, false);
        FriendDao.dropTable(old, false);
        // Values go in by column position; the asserts below read 120 back as points and 'tok' as
        // the token.
        old.execSQL("INSERT INTO USER VALUES (1, 120, 1, 0, 1, 0, 1, 30, 'tok')");
        old.execSQL("INSERT INTO GAME (USER_ID, VERSION, IN_FREE_WORK_OUT, IN_FREE_PRACTICE, CURRENT_GAME_LEVEL,"
                + " GAME_ID, TUTORIAL_PASSED) VALUES (1, 3, 1, 0, 7, 'number_cruncher', 1)");
        // Version 43 makes DbHelper run every step from 44 to 47; closing the file frees it for
        // DbHelper.
        old.setVersion(43);
        old.close();

        DaoSession session = DbHelper.getInstance().getDaoSession();
        SQLiteDatabase db = session.getDatabase();

        assertEquals(47, db.getVersion());
        assertTrue(tables(db).containsAll(List.of("AB_TEST", "FRIEND")));
        Cursor game = db.rawQuery("SELECT PURCHASED, IN_DUEL_MODE FROM GAME", null);
        assertTrue(game.moveToFirst());
        // The row from before the upgrade gets 0 in PURCHASED but no value in IN_DUEL_MODE.
        assertEquals(0, game.getInt(0));
        assertTrue(game.isNull(1));
        game.close();

        User user = session.getUserDao().load(1L);
        assertEquals(120, user.getPoints());
        assertEquals("tok", user.getToken());
        Game stored = user.getGameList().get(0);
        assertEquals("number_cruncher", stored.getGameId());
        assertEquals(7, stored.getCurrentGameLevel());

        // Writing and reading back a friend shows that the FRIEND table the upgrade added fits the
        // DAO.
        session.getFriendDao().insert(new Friend("ABC123", "Ann", null));
        assertEquals("Ann", session.getFriendDao().load("ABC123").getName());
    }

    @Test
    public void newDatabaseGetsEveryTable() {
        SQLiteDatabase db = DbHelper.getInstance().getDaoSession().getDatabase();

        assertEquals(47, db.getVersion());
        assertTrue(tables(db).containsAll(List.of("USER", "LOGIN_DATA", "WORKOUT", "GAME_SESSION", "GAME",
                "LEVEL_RESULT", "LAST_RESULTS", "AB_TEST", "FRIEND")));
    }

    @Test
    public void upgradeRunsOnlyStepsAboveOldVersionInAscendingOrder() {
        final List<Integer> ran = new ArrayList<>();
        // The comparator is descending, so the map iterates 47, 46, 45, 44; the ascending list
        // expected below shows UpgradeHelper puts the steps in order itself.
        Map<Integer, AbstractMigrationHelper> steps = new TreeMap<>((a, b) -> b - a);
        for (final int version : new int[]{44, 45, 46, 47}) {
            steps.put(version, new AbstractMigrationHelper() {
                @Override
                public void onUpgrade(SQLiteDatabase db) {
                    ran.add(version);
                }
            });
        }
        // The database name is never opened, since onUpgrade is called directly.
        UpgradeHelper helper = new UpgradeHelper(RenvatixApp.getAppContext(), "unused", null, steps);

        // From 44 to 47 only steps 45, 46 and 47 run; the second call, with both versions at 47,
        // runs none. The null database reaches only steps that ignore it.
        helper.onUpgrade(null, 44, 47);
        helper.onUpgrade(null, 47, 47);

        assertEquals(List.of(45, 46, 47), ran);
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        // sqlite_master lists every table in the database, including ones no DAO maps.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}
