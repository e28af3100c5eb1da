/*
 * Maps Game entities to rows of the GAME table for greenDAO: Properties names the columns,
 * createTable and dropTable manage the schema, bindValues writes an entity into a statement, and
 * readKey and both readEntity methods read a cursor row back in the same column order.
 * attachEntity hands every loaded Game the DaoSession given at construction. The key is the
 * nullable _id, which SQLite assigns when left null and which is then copied back into the entity.
 * _queryUser_GameList builds one shared query by USER_ID on first use and reuses it afterwards.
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
 * DAO for table GAME.
*/
public class GameDao extends AbstractDao<Game, Long> {

    public static final String TABLENAME = "GAME";

    /**
     * Properties of entity Game.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset in
         * readEntity, and is one less than its bind index in bindValues, so moving a column means
         * changing all of these together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Version = new Property(2, int.class, "version", false, "VERSION");
        public final static Property InFreeWorkOut = new Property(3, boolean.class, "inFreeWorkOut", false, "IN_FREE_WORK_OUT");
        public final static Property InFreePractice = new Property(4, boolean.class, "inFreePractice", false, "IN_FREE_PRACTICE");
        public final static Property CurrentGameLevel = new Property(5, int.class, "currentGameLevel", false, "CURRENT_GAME_LEVEL");
        public final static Property GameId = new Property(6, String.class, "gameId", false, "GAME_ID");
        public final static Property TutorialPassed = new Property(7, boolean.class, "tutorialPassed", false, "TUTORIAL_PASSED");
        public final static Property JsonGameConfig = new Property(8, String.class, "jsonGameConfig", false, "JSON_GAME_CONFIG");
    };

    /**
     * Null when the one-argument constructor is used, in which case attachEntity passes null to
     * every loaded Game.
     */
    private DaoSession daoSession;

    /**
     * Null until the first call of _queryUser_GameList builds it under this DAO's monitor.
     */
    private Query<Game> user_GameListQuery;

    public GameDao(DaoConfig config) {
        super(config);
    }
    
    public GameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GAME' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' INTEGER NOT NULL ," + // 1: userId
                "'VERSION' INTEGER NOT NULL ," + // 2: version
                "'IN_FREE_WORK_OUT' INTEGER NOT NULL ," + // 3: inFreeWorkOut
                "'IN_FREE_PRACTICE' INTEGER NOT NULL ," + // 4: inFreePractice
                "'CURRENT_GAME_LEVEL' INTEGER NOT NULL ," + // 5: currentGameLevel
                "'GAME_ID' TEXT NOT NULL ," + // 6: gameId
                "'TUTORIAL_PASSED' INTEGER NOT NULL ," + // 7: tutorialPassed
                "'JSON_GAME_CONFIG' TEXT);"); // 8: jsonGameConfig
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GAME'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Game entity) {
        // The statement is reused, so clearing first makes a null id or config bind as NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the next AUTOINCREMENT value,
        // which updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getVersion());
        // Booleans are stored as 1 or 0, and readEntity treats any non-zero value as true.
        stmt.bindLong(4, entity.getInFreeWorkOut() ? 1L: 0L);
        stmt.bindLong(5, entity.getInFreePractice() ? 1L: 0L);
        stmt.bindLong(6, entity.getCurrentGameLevel());
        // gameId is bound without a null check, matching its NOT NULL column, so a Game needs a
        // gameId before it is saved.
        stmt.bindString(7, entity.getGameId());
        stmt.bindLong(8, entity.getTutorialPassed() ? 1L: 0L);
 
        String jsonGameConfig = entity.getJsonGameConfig();
        if (jsonGameConfig != null) {
            stmt.bindString(9, jsonGameConfig);
        }
    }

    @Override
    protected void attachEntity(Game entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the _id column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Game readEntity(Cursor cursor, int offset) {
        // Reads the columns starting at offset; for example with offset 3, _id comes from cursor
        // column 3 and JSON_GAME_CONFIG from column 11.
        Game entity = new Game( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // version
            cursor.getShort(offset + 3) != 0, // inFreeWorkOut
            cursor.getShort(offset + 4) != 0, // inFreePractice
            cursor.getInt(offset + 5), // currentGameLevel
            cursor.getString(offset + 6), // gameId
            cursor.getShort(offset + 7) != 0, // tutorialPassed
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // jsonGameConfig
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Game entity, int offset) {
        // Same mapping as the other readEntity, but overwrites every field of an existing Game in
        // place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setVersion(cursor.getInt(offset + 2));
        entity.setInFreeWorkOut(cursor.getShort(offset + 3) != 0);
        entity.setInFreePractice(cursor.getShort(offset + 4) != 0);
        entity.setCurrentGameLevel(cursor.getInt(offset + 5));
        entity.setGameId(cursor.getString(offset + 6));
        entity.setTutorialPassed(cursor.getShort(offset + 7) != 0);
        entity.setJsonGameConfig(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Game entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id SQLite returns is the _id value, so after this the
        // entity carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Game entity) {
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
    
    /** Returns the games whose USER_ID matches the given user id. */
    public List<Game> _queryUser_GameList(long userId) {
        // Checking and building inside the lock means concurrent first calls build only one query;
        // eq(null) is a placeholder that setParameter fills on each call.
        synchronized (this) {
            if (user_GameListQuery == null) {
                QueryBuilder<Game> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_GameListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0 here
        // does not change another thread's query.
        Query<Game> query = user_GameListQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
