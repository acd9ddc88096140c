/*
 * Maps Centre objects to the SQLite table centre for greenDAO, using the columns centreId, name
 * and locationId in that order. Property ordinals match the cursor offsets read in readEntity and
 * are one less than the bind indexes in bindValues. centreId is an INTEGER PRIMARY KEY, so SQLite
 * assigns it when an insert binds none, and updateKeyAfterInsert copies that row id back.
 * locationId is NOT NULL and bound on every insert, so each row carries a value even when it is 0.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "centre".
*/
public class CentreDao extends AbstractDao<Centre, Long> {

    public static final String TABLENAME = "centre";

    /**
     * Properties of entity Centre.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property CentreId = new Property(0, Long.class, "centreId", true, "centreId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        /**
         * int.class matches the primitive field and the NOT NULL column.
         */
        public final static Property LocationId = new Property(2, int.class, "locationId", false, "locationId");
    }


    public CentreDao(DaoConfig config) {
        super(config);
    }
    
    public CentreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"centre\" (" + //
                "\"centreId\" INTEGER PRIMARY KEY ," + // 0: centreId
                "\"name\" TEXT," + // 1: name
                "\"locationId\" INTEGER NOT NULL );"); // 2: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"centre\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Centre entity) {
        // Clearing first keeps an unset id or name NULL instead of reusing the last entity's value
        // on a reused statement.
        stmt.clearBindings();
 
        Long centreId = entity.getCentreId();
        if (centreId != null) {
            stmt.bindLong(1, centreId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Bound unconditionally because the field is a primitive and the column is NOT NULL.
        stmt.bindLong(3, entity.getLocationId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Centre entity) {
        stmt.clearBindings();
 
        Long centreId = entity.getCentreId();
        if (centreId != null) {
            stmt.bindLong(1, centreId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Must stay index 3 to match the column order in createTable and the other overload.
        stmt.bindLong(3, entity.getLocationId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Centre readEntity(Cursor cursor, int offset) {
        // Offset 2 is read with no NULL check, relying on the NOT NULL column.
        Centre entity = new Centre( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // centreId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // locationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Centre entity, int offset) {
        entity.setCentreId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocationId(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Centre entity, long rowId) {
        // For example, a centre inserted with a null id and stored as row 12 gets centreId 12,
        // since centreId is an alias of the row id.
        entity.setCentreId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Centre entity) {
        if(entity != null) {
            return entity.getCentreId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Centre entity) {
        // Expects a non-null entity, unlike getKey above.
        return entity.getCentreId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
