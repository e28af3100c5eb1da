/*
 * Builds the greenDAO schema for this database and hands out sessions. createAllTables issues each
 * DAO's CREATE TABLE. The abstract OpenHelper runs it once, when SQLiteOpenHelper creates a fresh
 * database. The DaoMaster constructor registers every DAO class, and newSession passes the
 * resulting config map to DaoSession. A DAO must appear in both lists, because DaoSession looks up
 * each config by DAO class.
 */
package com.renvatix.persistence_gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 47): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on databases created
     * with a lower number.
     */
    public static final int SCHEMA_VERSION = 47;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        LoginDataDao.createTable(db, ifNotExists);
        WorkoutDao.createTable(db, ifNotExists);
        GameSessionDao.createTable(db, ifNotExists);
        GameDao.createTable(db, ifNotExists);
        LevelResultDao.createTable(db, ifNotExists);
        LastResultsDao.createTable(db, ifNotExists);
        AbTestDao.createTable(db, ifNotExists);
        FriendDao.createTable(db, ifNotExists);
    }

    /**
     * Left abstract because SQLiteOpenHelper also requires onUpgrade, which a subclass must
     * supply.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs when the database file is new and
            // holds no tables yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(LoginDataDao.class);
        registerDaoClass(WorkoutDao.class);
        registerDaoClass(GameSessionDao.class);
        registerDaoClass(GameDao.class);
        registerDaoClass(LevelResultDao.class);
        registerDaoClass(LastResultsDao.class);
        registerDaoClass(AbTestDao.class);
        registerDaoClass(FriendDao.class);
    }

    public DaoSession newSession() {
        // Session scope means that within one session, loading the same key returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
