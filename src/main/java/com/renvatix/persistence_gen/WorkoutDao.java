/*
 * Maps Workout objects to the WORKOUT SQLite table through greenDAO's AbstractDao, keyed by the
 * long startedAt value. Properties, createTable, bindValues and readEntity all use one column
 * order. Property ordinal n is read at cursor offset+n and bound at statement index n+1. After an
 * insert, the SQLite rowid is written back into startedAt. Entities that are loaded or attached
 * receive this DAO's session, so their own delete, update and relation calls work.
 * _queryUser_WorkoutList builds one shared query that looks up workouts by user id.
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
 * DAO for table "WORKOUT".
*/
public class WorkoutDao extends AbstractDao<Workout, Long> {

    /**
     * Table name used in the SQL strings below; they repeat the literal rather than reading this
     * constant.
     */
    public static final String TABLENAME = "WORKOUT";

    /**
     * Properties of entity Workout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and the boolean marks the primary key. Only
         * StartedAt sets it to true.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property StartedAt = new Property(1, long.class, "startedAt", true, "STARTED_AT");
        public final static Property CompletedAt = new Property(2, long.class, "completedAt", false, "COMPLETED_AT");
        public final static Property Assessment = new Property(3, boolean.class, "assessment", false, "ASSESSMENT");
        public final static Property LogicPoints = new Property(4, int.class, "logicPoints", false, "LOGIC_POINTS");
        public final static Property MemoryPoints = new Property(5, int.class, "memoryPoints", false, "MEMORY_POINTS");
        public final static Property ConcentrationPoints = new Property(6, int.class, "concentrationPoints", false, "CONCENTRATION_POINTS");
        public final static Property ReactionPoints = new Property(7, int.class, "reactionPoints", false, "REACTION_POINTS");
        public final static Property SpeedPoints = new Property(8, int.class, "speedPoints", false, "SPEED_POINTS");
        public final static Property Limit = new Property(9, int.class, "limit", false, "LIMIT");
        public final static Property LastLevelPlayed = new Property(10, int.class, "lastLevelPlayed", false, "LAST_LEVEL_PLAYED");
        public final static Property Synced = new Property(11, boolean.class, "synced", false, "SYNCED");
    };

    /**
     * Stays null when the single-argument constructor is used, so entities attached by that DAO
     * are detached and their active operations throw.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then reused for every user-id lookup.
     */
    private Query<Workout> user_WorkoutListQuery;

    public WorkoutDao(DaoConfig config) {
        super(config);
    }
    
    public WorkoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adding "IF NOT EXISTS " makes repeated creation a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in ordinal order. bindValues, readKey and readEntity address them by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'WORKOUT' (" + //
                "'USER_ID' INTEGER NOT NULL ," + // 0: userId
                "'STARTED_AT' INTEGER PRIMARY KEY NOT NULL ," + // 1: startedAt
                "'COMPLETED_AT' INTEGER NOT NULL ," + // 2: completedAt
                "'ASSESSMENT' INTEGER NOT NULL ," + // 3: assessment
                "'LOGIC_POINTS' INTEGER NOT NULL ," + // 4: logicPoints
                "'MEMORY_POINTS' INTEGER NOT NULL ," + // 5: memoryPoints
                "'CONCENTRATION_POINTS' INTEGER NOT NULL ," + // 6: concentrationPoints
                "'REACTION_POINTS' INTEGER NOT NULL ," + // 7: reactionPoints
                "'SPEED_POINTS' INTEGER NOT NULL ," + // 8: speedPoints
                "'LIMIT' INTEGER NOT NULL ," + // 9: limit
                "'LAST_LEVEL_PLAYED' INTEGER NOT NULL ," + // 10: lastLevelPlayed
                "'SYNCED' INTEGER NOT NULL );"); // 11: synced
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WORKOUT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Workout entity) {
        // Clears values left by an earlier bind on this statement before binding the new entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getStartedAt());
        stmt.bindLong(3, entity.getCompletedAt());
        // Booleans are stored as 1 or 0. readEntity converts them back with getShort(...) != 0.
        stmt.bindLong(4, entity.getAssessment() ? 1L: 0L);
        stmt.bindLong(5, entity.getLogicPoints());
        stmt.bindLong(6, entity.getMemoryPoints());
        stmt.bindLong(7, entity.getConcentrationPoints());
        stmt.bindLong(8, entity.getReactionPoints());
        stmt.bindLong(9, entity.getSpeedPoints());
        stmt.bindLong(10, entity.getLimit());
        stmt.bindLong(11, entity.getLastLevelPlayed());
        // Synced has ordinal 11, so it binds at index 12.
        stmt.bindLong(12, entity.getSynced() ? 1L: 0L);
    }

    @Override
    protected void attachEntity(Workout entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity so its relation getters and delete/update/refresh
        // work after loading or inserting.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Ordinal 1 is STARTED_AT. For a cursor whose row starts at offset 5, the key is read from
        // column 6.
        return cursor.getLong(offset + 1);
    }

    /** @inheritdoc */
    @Override
    public Workout readEntity(Cursor cursor, int offset) {
        // Arguments follow the Workout constructor's parameter order, which matches the column
        // ordinals.
        Workout entity = new Workout( //
            cursor.getLong(offset + 0), // userId
            cursor.getLong(offset + 1), // startedAt
            cursor.getLong(offset + 2), // completedAt
            cursor.getShort(offset + 3) != 0, // assessment
            cursor.getInt(offset + 4), // logicPoints
            cursor.getInt(offset + 5), // memoryPoints
            cursor.getInt(offset + 6), // concentrationPoints
            cursor.getInt(offset + 7), // reactionPoints
            cursor.getInt(offset + 8), // speedPoints
            cursor.getInt(offset + 9), // limit
            cursor.getInt(offset + 10), // lastLevelPlayed
            cursor.getShort(offset + 11) != 0 // synced
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Workout entity, int offset) {
        // Overwrites every field of an existing instance in place. This path refreshes an entity
        // without creating a new object.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setStartedAt(cursor.getLong(offset + 1));
        entity.setCompletedAt(cursor.getLong(offset + 2));
        entity.setAssessment(cursor.getShort(offset + 3) != 0);
        entity.setLogicPoints(cursor.getInt(offset + 4));
        entity.setMemoryPoints(cursor.getInt(offset + 5));
        entity.setConcentrationPoints(cursor.getInt(offset + 6));
        entity.setReactionPoints(cursor.getInt(offset + 7));
        entity.setSpeedPoints(cursor.getInt(offset + 8));
        entity.setLimit(cursor.getInt(offset + 9));
        entity.setLastLevelPlayed(cursor.getInt(offset + 10));
        entity.setSynced(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Workout entity, long rowId) {
        // STARTED_AT is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid. The
        // returned rowid is therefore the entity's key, and it replaces any startedAt value the
        // entity held before.
        entity.setStartedAt(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Workout entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getStartedAt();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows update to write rows back, and allows refresh to read them back, through this
        // DAO.
        return true;
    }
    
    /** Internal query to resolve the "workoutList" to-many relationship of User. */
    public List<Workout> _queryUser_WorkoutList(long userId) {
        // Locks on the DAO so concurrent first calls build the shared query only once.
        synchronized (this) {
            if (user_WorkoutListQuery == null) {
                QueryBuilder<Workout> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real user id is bound on each call.
                queryBuilder.where(Properties.UserId.eq(null));
                user_WorkoutListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here cannot
        // change a query running on another thread.
        Query<Workout> query = user_WorkoutListQuery.forCurrentThread();
        query.setParameter(0, userId);
        // Returns every workout whose USER_ID equals the argument. If none match, the list is
        // empty.
        return query.list();
    }

}
