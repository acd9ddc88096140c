/*
 * Maps LocationType objects to rows of the SQLite table locationType for greenDAO. The static
 * methods create and drop the table, the bindValues overloads copy an entity into a statement, and
 * readEntity and readKey turn a cursor row back into an entity. The key column typeId is an
 * INTEGER PRIMARY KEY, so a row inserted without a key gets one from SQLite, and
 * updateKeyAfterInsert writes it back into the entity. Column order in createTable, the Properties
 * ordinals, the bind indexes and the cursor offsets must all stay in step.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocationTypeDao extends AbstractDao<LocationType, Long> {

    public static final String TABLENAME = "locationType";

    /**
     * Properties of entity LocationType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary key flag and column
         * name; the field is locationTypeId but the column is typeId.
         */
        public final static Property LocationTypeId = new Property(0, Long.class, "locationTypeId", true, "typeId");
        public final static Property TypeName = new Property(1, String.class, "typeName", false, "typeName");
    }


    public LocationTypeDao(DaoConfig config) {
        super(config);
    }
    
    public LocationTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"locationType\" (" + //
                "\"typeId\" INTEGER PRIMARY KEY ," + // 0: locationTypeId
                "\"typeName\" TEXT);"); // 1: typeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"locationType\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationType entity) {
        // Clearing first matters because a null field is simply not bound, so it must fall back to
        // SQL NULL rather than to a value left from the previous entity.
        stmt.clearBindings();
 
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(1, locationTypeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement; a change to one
     * must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationType entity) {
        stmt.clearBindings();
 
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(1, locationTypeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocationType readEntity(Cursor cursor, int offset) {
        LocationType entity = new LocationType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // locationTypeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // typeName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationType entity, int offset) {
        // The conditional has type Long, so the Long setter overload is chosen and a NULL column
        // stays null instead of being unboxed.
        entity.setLocationTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocationType entity, long rowId) {
        // Example: inserting an entity whose key is null binds NULL to typeId, SQLite assigns a
        // row id such as 5, and the entity's key becomes 5.
        entity.setLocationTypeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocationType entity) {
        if(entity != null) {
            return entity.getLocationTypeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LocationType entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getLocationTypeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
