/*
 * Maps LastResults objects to the three-column LAST_RESULTS table for greenDAO: createTable and
 * dropTable manage the schema, bindValues writes an object into a statement, and readKey and both
 * readEntity methods read a cursor row back in the same order. The key _id comes from the
 * primitive id field and is always bound, so callers choose it, and inserting an id already in the
 * table breaks the primary key constraint.
 */
package com.renvatix.persistence_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table LAST_RESULTS.
*/
public class LastResultsDao extends AbstractDao<LastResults, Long> {

    public static final String TABLENAME = "LAST_RESULTS";

    /**
     * Properties of entity LastResults.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is a primitive long, so unlike a nullable key it is never left for SQLite to assign.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property PreviousSessionsPoints = new Property(1, int.class, "previousSessionsPoints", false, "PREVIOUS_SESSIONS_POINTS");
        public final static Property LastSessionsPoints = new Property(2, int.class, "lastSessionsPoints", false, "LAST_SESSIONS_POINTS");
    };


    public LastResultsDao(DaoConfig config) {
        super(config);
    }
    
    public LastResultsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LAST_RESULTS' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'PREVIOUS_SESSIONS_POINTS' INTEGER NOT NULL ," + // 1: previousSessionsPoints
                "'LAST_SESSIONS_POINTS' INTEGER NOT NULL );"); // 2: lastSessionsPoints
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LAST_RESULTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LastResults entity) {
        stmt.clearBindings();
        // All three values are primitives and always bound, so no parameter stays NULL; an object
        // whose id was never set is saved with _id 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPreviousSessionsPoints());
        stmt.bindLong(3, entity.getLastSessionsPoints());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset and is NOT NULL, so it is read without a null
        // check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LastResults readEntity(Cursor cursor, int offset) {
        LastResults entity = new LastResults( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // previousSessionsPoints
            cursor.getInt(offset + 2) // lastSessionsPoints
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LastResults entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setPreviousSessionsPoints(cursor.getInt(offset + 1));
        entity.setLastSessionsPoints(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LastResults entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id equals the id just bound, so this
        // write-back keeps the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LastResults entity) {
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
