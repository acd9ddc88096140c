/*
 * Stores SyncableForm objects in the syncableForm table for greenDAO, keyed by formId. The
 * bindValues pair writes formId, formData, uploadAttempt and uploadError as parameters 1 to 4, and
 * the readEntity pair reads them back from cursor offsets 0 to 3. After an insert,
 * updateKeyAfterInsert writes the SQLite-assigned id back into formId. The three text columns may
 * hold NULL, while formId, as INTEGER PRIMARY KEY, is filled by SQLite when left unbound.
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
 * DAO for table "syncableForm".
*/
public class SyncableFormDao extends AbstractDao<SyncableForm, Long> {

    public static final String TABLENAME = "syncableForm";

    /**
     * Properties of entity SyncableForm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * formId is the only key property. Unlike the location table, its column keeps the field
         * name instead of _id.
         */
        public final static Property FormId = new Property(0, Long.class, "formId", true, "formId");
        public final static Property FormData = new Property(1, String.class, "formData", false, "formData");
        public final static Property UploadAttempt = new Property(2, String.class, "uploadAttempt", false, "uploadAttempt");
        public final static Property UploadError = new Property(3, String.class, "uploadError", false, "uploadError");
    }


    public SyncableFormDao(DaoConfig config) {
        super(config);
    }
    
    public SyncableFormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three text columns have no constraints, so a null field is stored as NULL and read
        // back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"syncableForm\" (" + //
                "\"formId\" INTEGER PRIMARY KEY ," + // 0: formId
                "\"formData\" TEXT," + // 1: formData
                "\"uploadAttempt\" TEXT," + // 2: uploadAttempt
                "\"uploadError\" TEXT);"); // 3: uploadError
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"syncableForm\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncableForm entity) {
        // Clears the previous bindings so that a null field below stays NULL instead of reusing an
        // earlier form's value.
        stmt.clearBindings();
 
        Long formId = entity.getFormId();
        if (formId != null) {
            // Left unbound when formId is null, which makes SQLite assign a new id on insert.
            stmt.bindLong(1, formId);
        }
 
        String formData = entity.getFormData();
        if (formData != null) {
            stmt.bindString(2, formData);
        }
 
        String uploadAttempt = entity.getUploadAttempt();
        if (uploadAttempt != null) {
            stmt.bindString(3, uploadAttempt);
        }
 
        String uploadError = entity.getUploadError();
        if (uploadError != null) {
            stmt.bindString(4, uploadError);
        }
    }

    /**
     * Same bindings for the Android SQLiteStatement path, so the two overloads must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncableForm entity) {
        stmt.clearBindings();
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(1, formId);
        }
 
        String formData = entity.getFormData();
        if (formData != null) {
            stmt.bindString(2, formData);
        }
 
        String uploadAttempt = entity.getUploadAttempt();
        if (uploadAttempt != null) {
            stmt.bindString(3, uploadAttempt);
        }
 
        String uploadError = entity.getUploadError();
        if (uploadError != null) {
            stmt.bindString(4, uploadError);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads formId from the first column of this entity's range; with base offset 2, for
        // example, it reads cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SyncableForm readEntity(Cursor cursor, int offset) {
        // Each column is null-checked, so a stored NULL comes back as a Java null rather than a
        // converted default.
        SyncableForm entity = new SyncableForm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // formId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // formData
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uploadAttempt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uploadError
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SyncableForm entity, int offset) {
        // Overwrites all four fields of the given entity from the row, formId included, so a
        // reused object takes the identity of the row it reads.
        entity.setFormId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUploadAttempt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadError(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SyncableForm entity, long rowId) {
        // Copies the new row id into formId, so hasKey becomes true and the in-memory form matches
        // its stored row.
        entity.setFormId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SyncableForm entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getFormId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncableForm entity) {
        // False for a form that has not been inserted yet and has no formId set.
        return entity.getFormId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
