/*
 * Maps Location objects to and from the location table for greenDAO, with id stored in the _id
 * column as the primary key. The bindValues pair writes the five columns by position, and the
 * readEntity pair and readKey read them back from a cursor at a given offset. updateKeyAfterInsert
 * copies the row id SQLite assigns into the entity. Column order in Properties, CREATE TABLE, the
 * bind indexes and the cursor offsets must stay aligned.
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
 * DAO for table "location".
*/
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "location";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only key property. Its column _id is declared INTEGER PRIMARY KEY, which SQLite
         * treats as the rowid itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FullName = new Property(1, String.class, "fullName", false, "fullName");
        public final static Property ShortName = new Property(2, String.class, "shortName", false, "shortName");
        /**
         * parentId and locationType are primitive ints stored in NOT NULL columns, so they are
         * always bound and always read without a null check.
         */
        public final static Property ParentId = new Property(3, int.class, "parentId", false, "parentId");
        public final static Property LocationType = new Property(4, int.class, "locationType", false, "locationType");
    }


    public LocationDao(DaoConfig config) {
        super(config);
    }
    
    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id aliases the rowid, an insert that leaves it unbound lets SQLite pick the
        // next id.
        db.execSQL("CREATE TABLE " + constraint + "\"location\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"fullName\" TEXT," + // 1: fullName
                "\"shortName\" TEXT," + // 2: shortName
                "\"parentId\" INTEGER NOT NULL ," + // 3: parentId
                "\"locationType\" INTEGER NOT NULL );"); // 4: locationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"location\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // Reset so that a null id, fullName or shortName leaves its parameter NULL rather than the
        // value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so the insert receives NULL and SQLite
            // generates the id.
            stmt.bindLong(1, id);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(2, fullName);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(3, shortName);
        }
        // There are no null checks here because the getters return primitive ints, which matches
        // the NOT NULL columns.
        stmt.bindLong(4, entity.getParentId());
        stmt.bindLong(5, entity.getLocationType());
    }

    /**
     * Mirror of the DatabaseStatement version for a raw SQLiteStatement, so both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(2, fullName);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(3, shortName);
        }
        stmt.bindLong(4, entity.getParentId());
        stmt.bindLong(5, entity.getLocationType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, and a NULL there becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // parentId and locationType are read with getInt directly, since the schema forbids NULL
        // in those columns.
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fullName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shortName
            cursor.getInt(offset + 3), // parentId
            cursor.getInt(offset + 4) // locationType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFullName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.getInt(offset + 3));
        entity.setLocationType(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // For this table the row id is the _id value, so writing rowId into the entity keeps the
        // in-memory object matched with the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Location entity) {
        // Accepts a null entity and returns null instead of calling getId on it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Location entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
