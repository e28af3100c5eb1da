/*
 * Maps LoginData objects to rows of LOGIN_DATA, an SQLite table whose integer _id is the key.
 * bindValues writes fields into statement slots 1 to 6 for insert or update. readEntity builds or
 * refills an object from a cursor row starting at a column offset, and readKey reads only the key
 * column at that offset. Because _id is INTEGER PRIMARY KEY without NOT NULL, SQLite chooses a row
 * id when none is bound, and updateKeyAfterInsert copies it back into the entity.
 */
package com.renvatix.persistence_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table LOGIN_DATA.
*/
public class LoginDataDao extends AbstractDao<LoginData, Long> {

    public static final String TABLENAME = "LOGIN_DATA";

    /**
     * Properties of entity LoginData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match the CREATE TABLE column order; readEntity reads ordinal n at offset + n,
         * and bindValues binds it at index n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property UserCode = new Property(2, String.class, "userCode", false, "USER_CODE");
        /**
         * Declared int.class, so the cursor value is read with getInt and never checked for NULL.
         */
        public final static Property UserId = new Property(3, int.class, "userId", false, "USER_ID");
        public final static Property PremiumUntil = new Property(4, String.class, "premiumUntil", false, "PREMIUM_UNTIL");
        public final static Property CurrentServerTime = new Property(5, String.class, "currentServerTime", false, "CURRENT_SERVER_TIME");
    };


    public LoginDataDao(DaoConfig config) {
        super(config);
    }
    
    public LoginDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When true, creating the table again does nothing; when false it fails if LOGIN_DATA
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LOGIN_DATA' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'EMAIL' TEXT," + // 1: email
                "'USER_CODE' TEXT," + // 2: userCode
                "'USER_ID' INTEGER NOT NULL," + // 3: userId
                "'PREMIUM_UNTIL' TEXT," + // 4: premiumUntil
                "'CURRENT_SERVER_TIME' TEXT);"); // 5: currentServerTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOGIN_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LoginData entity) {
        // Bindings from the last use of the statement are wiped, so any null field skipped below
        // is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, and the column then gets a row id from SQLite,
            // usually one above the largest existing id.
            stmt.bindLong(1, id);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(3, userCode);
        }
        // Bound without a null check because userId is a primitive int and USER_ID is NOT NULL.
        stmt.bindLong(4, entity.getUserId());
 
        String premiumUntil = entity.getPremiumUntil();
        if (premiumUntil != null) {
            stmt.bindString(5, premiumUntil);
        }
 
        String currentServerTime = entity.getCurrentServerTime();
        if (currentServerTime != null) {
            stmt.bindString(6, currentServerTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first, so a NULL key comes back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginData readEntity(Cursor cursor, int offset) {
        LoginData entity = new LoginData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userCode
            cursor.getInt(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // premiumUntil
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // currentServerTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getInt(offset + 3));
        entity.setPremiumUntil(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrentServerTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LoginData entity, long rowId) {
        // For example, an entity inserted with id null gets row id 7 from SQLite. This sets its id
        // to 7 and returns 7, so the identity scope can cache it under that key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LoginData entity) {
        if(entity != null) {
            return entity.getId();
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
