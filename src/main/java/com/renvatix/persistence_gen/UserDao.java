/*
 * Maps User objects to rows of USER, where every column but TOKEN is NOT NULL and the integer _id
 * is the key. bindValues and the two readEntity methods move the nine fields between an entity and
 * a statement or cursor row in column order. Each boolean is stored as 1 or 0. When built with a
 * DaoSession, the DAO keeps that session and hands it to each entity it attaches.
 */
package com.renvatix.persistence_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER.
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is declared as long.class, so readKey and readEntity read _id with getLong and never
         * treat it as null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Points = new Property(1, int.class, "points", false, "POINTS");
        /**
         * The five boolean properties are stored in INTEGER columns as 1 or 0.
         */
        public final static Property SoundEnabled = new Property(2, boolean.class, "soundEnabled", false, "SOUND_ENABLED");
        public final static Property ShowRatingRequest = new Property(3, boolean.class, "showRatingRequest", false, "SHOW_RATING_REQUEST");
        public final static Property ConfigsLoaded = new Property(4, boolean.class, "configsLoaded", false, "CONFIGS_LOADED");
        public final static Property IsExplanationDialogShowed = new Property(5, boolean.class, "isExplanationDialogShowed", false, "IS_EXPLANATION_DIALOG_SHOWED");
        public final static Property AccountActive = new Property(6, boolean.class, "accountActive", false, "ACCOUNT_ACTIVE");
        public final static Property PreviousSessionsPoints = new Property(7, int.class, "previousSessionsPoints", false, "PREVIOUS_SESSIONS_POINTS");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "'POINTS' INTEGER NOT NULL," + // 1: points
                "'SOUND_ENABLED' INTEGER NOT NULL," + // 2: soundEnabled
                "'SHOW_RATING_REQUEST' INTEGER NOT NULL," + // 3: showRatingRequest
                "'CONFIGS_LOADED' INTEGER NOT NULL," + // 4: configsLoaded
                "'IS_EXPLANATION_DIALOG_SHOWED' INTEGER NOT NULL," + // 5: isExplanationDialogShowed
                "'ACCOUNT_ACTIVE' INTEGER NOT NULL," + // 6: accountActive
                "'PREVIOUS_SESSIONS_POINTS' INTEGER NOT NULL," + // 7: previousSessionsPoints
                "'TOKEN' TEXT);"); // 8: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        // The id is always bound, so the row keeps the entity's own id instead of one chosen by
        // SQLite. A plain insert of a second User with the same id fails on the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPoints());
        // true becomes 1 and false 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(3, entity.getSoundEnabled() ? 1L: 0L);
        stmt.bindLong(4, entity.getShowRatingRequest() ? 1L: 0L);
        stmt.bindLong(5, entity.getConfigsLoaded() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsExplanationDialogShowed() ? 1L: 0L);
        stmt.bindLong(7, entity.getAccountActive() ? 1L: 0L);
        stmt.bindLong(8, entity.getPreviousSessionsPoints());
 
        String token = entity.getToken();
        if (token != null) {
            // Token is the only nullable column; a null token stays unbound and is stored as NULL
            // because of clearBindings above.
            stmt.bindString(9, token);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        // Called as each entity is attached; setting the session here gives every loaded User the
        // same session as this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check, because _id is NOT NULL and every row has a key.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Each boolean column is read with getShort and compared with 0, so SOUND_ENABLED 1 gives
        // true and 0 gives false.
        User entity = new User( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // points
            cursor.getShort(offset + 2) != 0, // soundEnabled
            cursor.getShort(offset + 3) != 0, // showRatingRequest
            cursor.getShort(offset + 4) != 0, // configsLoaded
            cursor.getShort(offset + 5) != 0, // isExplanationDialogShowed
            cursor.getShort(offset + 6) != 0, // accountActive
            cursor.getInt(offset + 7), // previousSessionsPoints
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // token
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing object in place, field by field, in the same column order as the
        // constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPoints(cursor.getInt(offset + 1));
        entity.setSoundEnabled(cursor.getShort(offset + 2) != 0);
        entity.setShowRatingRequest(cursor.getShort(offset + 3) != 0);
        entity.setConfigsLoaded(cursor.getShort(offset + 4) != 0);
        entity.setIsExplanationDialogShowed(cursor.getShort(offset + 5) != 0);
        entity.setAccountActive(cursor.getShort(offset + 6) != 0);
        entity.setPreviousSessionsPoints(cursor.getInt(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // For USER the row id equals the bound _id, since an INTEGER PRIMARY KEY column is
        // SQLite's row id. Inserting id 3, for example, returns 3 and leaves the entity's id
        // unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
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
