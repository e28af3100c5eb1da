/*
 * Maps AbTest objects to the AB_TEST table. Properties describes the three columns, createTable
 * and dropTable manage the schema, and the overridden hooks copy values between the entity and a
 * statement or cursor by column position. The column order (0 id, 1 name, 2 variant) must match
 * across Properties, the CREATE statement, bindValues and readEntity.
 */
package com.renvatix.persistence_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table AB_TEST.
*/
public class AbTestDao extends AbstractDao<AbTest, Long> {

    public static final String TABLENAME = "AB_TEST";

    /**
     * Properties of entity AbTest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column position 0 and the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Variant = new Property(2, String.class, "variant", false, "VARIANT");
    };


    public AbTestDao(DaoConfig config) {
        super(config);
    }
    
    public AbTestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left alone instead of making CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is NOT NULL, so inserting an AbTest whose name is null fails in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'AB_TEST' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'NAME' TEXT NOT NULL," + // 1: name
                "'VARIANT' TEXT);"); // 2: variant
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'AB_TEST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AbTest entity) {
        // Clearing first matters because a null field is skipped: without it, that slot would keep
        // the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so column position 0 binds at index 1.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String variant = entity.getVariant();
        if (variant != null) {
            stmt.bindString(3, variant);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every column index; with offset 3, for example, the id is read from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AbTest readEntity(Cursor cursor, int offset) {
        AbTest entity = new AbTest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // variant
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AbTest entity, int offset) {
        // Refreshes an existing object in place, using the same column positions as the variant
        // that builds a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVariant(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AbTest entity, long rowId) {
        // The generated row id becomes the entity's key, so a newly inserted AbTest has its id
        // filled in.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AbTest entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh on this entity type.
        return true;
    }
    
}
