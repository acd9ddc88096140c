/*
 * Maps Vaccine objects to the "vaccine" table through greenDAO's AbstractDao, storing the Java
 * field id in the primary key column vaccineId. The boolean isSupplementary is kept as the integer
 * 1 or 0 and turned back into a boolean on read. bindValues, readKey, the readEntity overloads and
 * the key methods must keep the four-column order: id, name, vaccineEntity, isSupplementary.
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
 * DAO for table "vaccine".
*/
public class VaccineDao extends AbstractDao<Vaccine, Long> {

    public static final String TABLENAME = "vaccine";

    /**
     * Properties of entity Vaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The field name id and the column name vaccineId differ; queries built from this Property
         * use the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "vaccineId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property VaccineEntity = new Property(2, String.class, "vaccineEntity", false, "vaccineEntity");
        public final static Property IsSupplementary = new Property(3, boolean.class, "isSupplementary", false, "isSupplementary");
    }


    public VaccineDao(DaoConfig config) {
        super(config);
    }
    
    public VaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // vaccineId declared INTEGER PRIMARY KEY is SQLite's rowid, so a Vaccine inserted with a
        // null id gets one assigned; isSupplementary is NOT NULL because its field is a primitive
        // boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"vaccine\" (" + //
                "\"vaccineId\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"vaccineEntity\" TEXT," + // 2: vaccineEntity
                "\"isSupplementary\" INTEGER NOT NULL );"); // 3: isSupplementary
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vaccine entity) {
        // Cleared first so that fields skipped as null go in as NULL rather than as values left
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String vaccineEntity = entity.getVaccineEntity();
        if (vaccineEntity != null) {
            stmt.bindString(3, vaccineEntity);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; this column is always
        // bound.
        stmt.bindLong(4, entity.isSupplementary() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vaccine entity) {
        // Same bindings for a raw Android statement; keep the two overloads identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String vaccineEntity = entity.getVaccineEntity();
        if (vaccineEntity != null) {
            stmt.bindString(3, vaccineEntity);
        }
        stmt.bindLong(4, entity.isSupplementary() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Vaccine readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset; isSupplementary becomes true for any nonzero
        // value, such as 1, and false for 0.
        Vaccine entity = new Vaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vaccineEntity
            cursor.getShort(offset + 3) != 0 // isSupplementary
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vaccine entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVaccineEntity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSupplementary(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Vaccine entity, long rowId) {
        // Copies the rowid SQLite assigned into id, so the object now matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vaccine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vaccine entity) {
        // A Vaccine is treated as already stored exactly when id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
