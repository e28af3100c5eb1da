/*
 * Maps LevelResult objects to the keyless LEVEL_RESULT table for greenDAO. The key type is Void
 * and readKey, getKey and updateKeyAfterInsert all return null, so rows carry no identity on the
 * Java side, and the table declares no primary key or uniqueness, so saving the same result twice
 * stores two rows. bindValues and both readEntity methods share one column order: GAME_ID,
 * PERFECT, LEVEL_INDEX. _queryGame_LevelResultList fetches the results of one game through a
 * lazily built, cached query.
 */
package com.renvatix.persistence_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table LEVEL_RESULT.
*/
public class LevelResultDao extends AbstractDao<LevelResult, Void> {

    public static final String TABLENAME = "LEVEL_RESULT";

    /**
     * Properties of entity LevelResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is marked as primary key, matching the table definition, which lists only
         * these three columns.
         */
        public final static Property GameId = new Property(0, long.class, "gameId", false, "GAME_ID");
        public final static Property Perfect = new Property(1, boolean.class, "perfect", false, "PERFECT");
        public final static Property LevelIndex = new Property(2, int.class, "levelIndex", false, "LEVEL_INDEX");
    };

    /**
     * Built once on the first call of _queryGame_LevelResultList, under this DAO's monitor.
     */
    private Query<LevelResult> game_LevelResultListQuery;

    public LevelResultDao(DaoConfig config) {
        super(config);
    }
    
    public LevelResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LEVEL_RESULT' (" + //
                "'GAME_ID' INTEGER NOT NULL ," + // 0: gameId
                "'PERFECT' INTEGER NOT NULL ," + // 1: perfect
                "'LEVEL_INDEX' INTEGER NOT NULL );"); // 2: levelIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LEVEL_RESULT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LevelResult entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGameId());
        // perfect becomes 1 or 0 and is read back as true for any non-zero value.
        stmt.bindLong(2, entity.getPerfect() ? 1L: 0L);
        stmt.bindLong(3, entity.getLevelIndex());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null whatever the row holds, since the table has no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LevelResult readEntity(Cursor cursor, int offset) {
        LevelResult entity = new LevelResult( //
            cursor.getLong(offset + 0), // gameId
            cursor.getShort(offset + 1) != 0, // perfect
            cursor.getInt(offset + 2) // levelIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LevelResult entity, int offset) {
        entity.setGameId(cursor.getLong(offset + 0));
        entity.setPerfect(cursor.getShort(offset + 1) != 0);
        entity.setLevelIndex(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(LevelResult entity, long rowId) {
        // The SQLite row id is dropped, because LevelResult has no field to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LevelResult entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the level results whose GAME_ID matches the given game id. */
    public List<LevelResult> _queryGame_LevelResultList(long gameId) {
        // The lock makes the null check and the build one step, so concurrent first calls share
        // one query; eq(null) is a placeholder filled by setParameter.
        synchronized (this) {
            if (game_LevelResultListQuery == null) {
                QueryBuilder<LevelResult> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GameId.eq(null));
                game_LevelResultListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own instance, so the gameId set here affects only this caller's
        // list.
        Query<LevelResult> query = game_LevelResultListQuery.forCurrentThread();
        query.setParameter(0, gameId);
        return query.list();
    }

}
