/*
 * Maps Attendence objects to rows of the SQLite table "attendence" for greenDAO's AbstractDao,
 * which drives the calls. bindValues fills insert and update statements, readKey and readEntity
 * turn cursor rows back into objects, and updateKeyAfterInsert, getKey and hasKey manage the Long
 * id. All of these share one column layout: a property's ordinal plus one is its bind index, and
 * its ordinal plus the cursor offset is its read column.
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
 * DAO for table "attendence".
*/
public class AttendenceDao extends AbstractDao<Attendence, Long> {

    public static final String TABLENAME = "attendence";

    /**
     * Properties of entity Attendence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The id property is the primary key and maps to column _id, not id, while the other
         * properties use their field name as column name. Ordinals 0 to 8 must match the bind
         * indexes and cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreatedDate = new Property(1, String.class, "createdDate", false, "createdDate");
        public final static Property Date = new Property(2, String.class, "date", false, "date");
        public final static Property Latitude = new Property(3, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(4, String.class, "longitude", false, "longitude");
        public final static Property Status = new Property(5, int.class, "status", false, "status");
        public final static Property DateCreated = new Property(6, String.class, "dateCreated", false, "dateCreated");
        public final static Property UserId = new Property(7, int.class, "userId", false, "userId");
        public final static Property IsUploadedSuccess = new Property(8, int.class, "isUploadedSuccess", false, "isUploadedSuccess");
    }


    public AttendenceDao(DaoConfig config) {
        super(config);
    }
    
    public AttendenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert that leaves
        // it unbound gets a new id. The three int columns are NOT NULL because the entity's int
        // fields can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"attendence\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"createdDate\" TEXT," + // 1: createdDate
                "\"date\" TEXT," + // 2: date
                "\"latitude\" TEXT," + // 3: latitude
                "\"longitude\" TEXT," + // 4: longitude
                "\"status\" INTEGER NOT NULL ," + // 5: status
                "\"dateCreated\" TEXT," + // 6: dateCreated
                "\"userId\" INTEGER NOT NULL ," + // 7: userId
                "\"isUploadedSuccess\" INTEGER NOT NULL );"); // 8: isUploadedSuccess
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"attendence\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attendence entity) {
        // Clearing first matters because the statement may be reused: a null field left unbound is
        // then written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so index 1 is ordinal 0 (_id). A null id leaves the key
            // unbound, and the insert lets SQLite choose it.
            stmt.bindLong(1, id);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(2, createdDate);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(4, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(5, longitude);
        }
        // int fields are bound unconditionally, since status, userId and isUploadedSuccess have no
        // null case.
        stmt.bindLong(6, entity.getStatus());
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(7, dateCreated);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getIsUploadedSuccess());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attendence entity) {
        // Same bindings as the DatabaseStatement form, for a raw Android SQLiteStatement. A change
        // to one must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(2, createdDate);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(4, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(5, longitude);
        }
        stmt.bindLong(6, entity.getStatus());
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(7, dateCreated);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getIsUploadedSuccess());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Attendence readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, in the constructor's argument order.
        // Nullable columns are checked with isNull, so a NULL id comes back as null rather than 0.
        Attendence entity = new Attendence( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createdDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // latitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // longitude
            cursor.getInt(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dateCreated
            cursor.getInt(offset + 7), // userId
            cursor.getInt(offset + 8) // isUploadedSuccess
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Attendence entity, int offset) {
        // Fills an existing object instead of creating one, using the same column layout as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatedDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setDateCreated(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.getInt(offset + 7));
        entity.setIsUploadedSuccess(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Attendence entity, long rowId) {
        // Copies the SQLite row id into the entity, so after the insert the object carries the key
        // that getKey and hasKey then see.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Attendence entity) {
        // Returns null for a null entity, whereas hasKey reads the id directly and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attendence entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
