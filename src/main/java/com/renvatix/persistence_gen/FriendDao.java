/*
 * Maps Friend objects to rows of the FRIEND table, keyed by the text column USER_CODE. createTable
 * and dropTable manage the table itself. bindValues writes an entity's fields into a statement for
 * insert or update. The two readEntity methods and readKey read them back from a cursor row,
 * starting at a given column offset. Unlike an integer key, this key is never assigned by the
 * database, so a Friend must carry its user code before it is inserted.
 */
package com.renvatix.persistence_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FRIEND.
*/
public class FriendDao extends AbstractDao<Friend, String> {

    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position. It is the offset added in readEntity and
         * one less than the bind index, so Name (1) is read at offset + 1 and bound at index 2.
         */
        public final static Property UserCode = new Property(0, String.class, "userCode", true, "USER_CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ProfilePictureUrl = new Property(2, String.class, "profilePictureUrl", false, "PROFILE_PICTURE_URL");
    };


    public FriendDao(DaoConfig config) {
        super(config);
    }
    
    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when FRIEND already exists; with false,
        // SQLite rejects it on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FRIEND' (" + //
                "'USER_CODE' TEXT PRIMARY KEY NOT NULL," + // 0: userCode
                "'NAME' TEXT," + // 1: name
                "'PROFILE_PICTURE_URL' TEXT);"); // 2: profilePictureUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FRIEND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Friend entity) {
        // Clears values left from an earlier bind, so a null field below stays unbound and is
        // written as NULL.
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            // A null user code is left unbound, and the NOT NULL primary key then rejects the
            // insert.
            stmt.bindString(1, userCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String profilePictureUrl = entity.getProfilePictureUrl();
        if (profilePictureUrl != null) {
            stmt.bindString(3, profilePictureUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        Friend entity = new Friend( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // profilePictureUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        entity.setUserCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProfilePictureUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Friend entity, long rowId) {
        // The row id is ignored; the key stays the user code the entity already holds.
        return entity.getUserCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Friend entity) {
        if(entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
