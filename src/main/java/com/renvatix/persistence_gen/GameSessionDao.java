/*
 * Maps GameSession entities to rows of the GAME_SESSION table for greenDAO, with Properties naming
 * the 13 columns, createTable and dropTable handling the schema, bindValues writing an entity into
 * a statement, and readKey and both readEntity methods reading a cursor row in the same column
 * order. The primary key is STARTED_AT, not an id column, so two sessions with the same startedAt
 * value cannot coexist in the table. WORKOUT_ID, STATUS and ROUNDS may be NULL and map to null;
 * the other columns are required. Two lazily built, cached queries return the sessions of one
 * workout or of one user.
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
 * DAO for table GAME_SESSION.
*/
public class GameSessionDao extends AbstractDao<GameSession, Long> {

    public static final String TABLENAME = "GAME_SESSION";

    /**
     * Properties of entity GameSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property WorkoutId = new Property(0, Long.class, "workoutId", false, "WORKOUT_ID");
        public final static Property Game = new Property(1, String.class, "game", false, "GAME");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property Mode = new Property(3, String.class, "mode", false, "MODE");
        /**
         * StartedAt is the only property flagged as primary key, at ordinal 4, which is why
         * readKey reads offset plus 4 rather than the first column.
         */
        public final static Property StartedAt = new Property(4, long.class, "startedAt", true, "STARTED_AT");
        public final static Property CompletedAt = new Property(5, long.class, "completedAt", false, "COMPLETED_AT");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property ConfigVersion = new Property(7, int.class, "configVersion", false, "CONFIG_VERSION");
        public final static Property RoundsPassed = new Property(8, int.class, "roundsPassed", false, "ROUNDS_PASSED");
        public final static Property RoundsNotPassed = new Property(9, int.class, "roundsNotPassed", false, "ROUNDS_NOT_PASSED");
        public final static Property Synced = new Property(10, boolean.class, "synced", false, "SYNCED");
        public final static Property Rounds = new Property(11, String.class, "rounds", false, "ROUNDS");
        public final static Property UserId = new Property(12, long.class, "userId", false, "USER_ID");
    };

    /**
     * Both cached queries are built on first use under this DAO's monitor and reused afterwards;
     * each has one placeholder parameter.
     */
    private Query<GameSession> workout_GameSessionListQuery;
    private Query<GameSession> user_GameSessionListQuery;

    public GameSessionDao(DaoConfig config) {
        super(config);
    }
    
    public GameSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GAME_SESSION' (" + //
                "'WORKOUT_ID' INTEGER," + // 0: workoutId
                "'GAME' TEXT NOT NULL ," + // 1: game
                "'LEVEL' INTEGER NOT NULL ," + // 2: level
                "'MODE' TEXT NOT NULL ," + // 3: mode
                "'STARTED_AT' INTEGER PRIMARY KEY NOT NULL ," + // 4: startedAt
                "'COMPLETED_AT' INTEGER NOT NULL ," + // 5: completedAt
                "'STATUS' TEXT," + // 6: status
                "'CONFIG_VERSION' INTEGER NOT NULL ," + // 7: configVersion
                "'ROUNDS_PASSED' INTEGER NOT NULL ," + // 8: roundsPassed
                "'ROUNDS_NOT_PASSED' INTEGER NOT NULL ," + // 9: roundsNotPassed
                "'SYNCED' INTEGER NOT NULL ," + // 10: synced
                "'ROUNDS' TEXT," + // 11: rounds
                "'USER_ID' INTEGER NOT NULL );"); // 12: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GAME_SESSION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GameSession entity) {
        // Clearing first makes each skipped nullable column (workoutId, status, rounds) bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long workoutId = entity.getWorkoutId();
        if (workoutId != null) {
            stmt.bindLong(1, workoutId);
        }
        // game and mode are bound without null checks, matching their NOT NULL columns, so both
        // must be set before saving.
        stmt.bindString(2, entity.getGame());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindString(4, entity.getMode());
        // startedAt is always bound, so the caller supplies the key and SQLite never generates it.
        stmt.bindLong(5, entity.getStartedAt());
        stmt.bindLong(6, entity.getCompletedAt());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        stmt.bindLong(8, entity.getConfigVersion());
        stmt.bindLong(9, entity.getRoundsPassed());
        stmt.bindLong(10, entity.getRoundsNotPassed());
        // synced is stored as 1 or 0 and read back as true for any non-zero value.
        stmt.bindLong(11, entity.getSynced() ? 1L: 0L);
 
        String rounds = entity.getRounds();
        if (rounds != null) {
            stmt.bindString(12, rounds);
        }
        stmt.bindLong(13, entity.getUserId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without a null check.
        return cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public GameSession readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; for example with offset 0, getLong(4) becomes
        // startedAt and getLong(12) becomes userId.
        GameSession entity = new GameSession( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // workoutId
            cursor.getString(offset + 1), // game
            cursor.getInt(offset + 2), // level
            cursor.getString(offset + 3), // mode
            cursor.getLong(offset + 4), // startedAt
            cursor.getLong(offset + 5), // completedAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.getInt(offset + 7), // configVersion
            cursor.getInt(offset + 8), // roundsPassed
            cursor.getInt(offset + 9), // roundsNotPassed
            cursor.getShort(offset + 10) != 0, // synced
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rounds
            cursor.getLong(offset + 12) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameSession entity, int offset) {
        // Overwrites every field of an existing GameSession from the row at offset, using the same
        // mapping as the constructor-based readEntity.
        entity.setWorkoutId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame(cursor.getString(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setMode(cursor.getString(offset + 3));
        entity.setStartedAt(cursor.getLong(offset + 4));
        entity.setCompletedAt(cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConfigVersion(cursor.getInt(offset + 7));
        entity.setRoundsPassed(cursor.getInt(offset + 8));
        entity.setRoundsNotPassed(cursor.getInt(offset + 9));
        entity.setSynced(cursor.getShort(offset + 10) != 0);
        entity.setRounds(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserId(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GameSession entity, long rowId) {
        // STARTED_AT is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so rowId equals
        // the startedAt value just bound and this write-back keeps it.
        entity.setStartedAt(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameSession entity) {
        if(entity != null) {
            return entity.getStartedAt();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Returns the game sessions whose WORKOUT_ID matches the given workout id. */
    public List<GameSession> _queryWorkout_GameSessionList(Long workoutId) {
        // Checking and building inside the lock means only one query is built; the eq(null)
        // placeholder is replaced on each call by setParameter.
        synchronized (this) {
            if (workout_GameSessionListQuery == null) {
                QueryBuilder<GameSession> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.WorkoutId.eq(null));
                workout_GameSessionListQuery = queryBuilder.build();
            }
        }
        // A thread-local copy of the cached query keeps concurrent callers from overwriting each
        // other's workoutId. Rows with a NULL WORKOUT_ID are never returned, since SQL equality
        // does not match NULL.
        Query<GameSession> query = workout_GameSessionListQuery.forCurrentThread();
        query.setParameter(0, workoutId);
        return query.list();
    }

    /** Returns the game sessions whose USER_ID matches the given user id. */
    public List<GameSession> _queryUser_GameSessionList(long userId) {
        synchronized (this) {
            if (user_GameSessionListQuery == null) {
                QueryBuilder<GameSession> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq(null));
                user_GameSessionListQuery = queryBuilder.build();
            }
        }
        // Same pattern as the workout query, matched on USER_ID, which is NOT NULL for every row.
        Query<GameSession> query = user_GameSessionListQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

}
