/*
 * Maps ProgramParams objects to the SQLite table programparameter for greenDAO. createTable and
 * dropTable manage the table, the two bindValues overloads copy an entity into a statement,
 * readEntity and readKey rebuild it from a cursor, and the key methods tie the entity's programId
 * to the row. programId is an INTEGER PRIMARY KEY, so an insert without an id gets one from
 * SQLite, which updateKeyAfterInsert copies back. The other four columns are plain TEXT and may
 * hold NULL. Adding a column means updating createTable, Properties, both bindValues overloads and
 * both readEntity methods together.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProgramParamsDao extends AbstractDao<ProgramParams, Long> {

    public static final String TABLENAME = "programparameter";

    /**
     * Properties of entity ProgramParams.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 4 line up with bind indexes 1 to 5 and cursor offsets offset+0 to
         * offset+4.
         */
        public final static Property ProgramId = new Property(0, Long.class, "programId", true, "programId");
        public final static Property ProgramName = new Property(1, String.class, "programName", false, "programName");
        /**
         * These flags are stored as text exactly as received; the DAO does not convert them to
         * booleans.
         */
        public final static Property NicRequired = new Property(2, String.class, "nicRequired", false, "nicRequired");
        public final static Property IncentiveAllowed = new Property(3, String.class, "incentiveAllowed", false, "incentiveAllowed");
        public final static Property Helpline = new Property(4, String.class, "helpline", false, "helpline");
    }


    public ProgramParamsDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"programparameter\" (" + //
                "\"programId\" INTEGER PRIMARY KEY ," + // 0: programId
                "\"programName\" TEXT," + // 1: programName
                "\"nicRequired\" TEXT," + // 2: nicRequired
                "\"incentiveAllowed\" TEXT," + // 3: incentiveAllowed
                "\"helpline\" TEXT);"); // 4: helpline
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"programparameter\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramParams entity) {
        // Cleared first so that a null field, which is skipped below, binds as SQL NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            // A null programId leaves parameter 1 unbound, and on insert SQLite then picks the id
            // itself.
            stmt.bindLong(1, programId);
        }
 
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(2, programName);
        }
 
        String nicRequired = entity.getNicRequired();
        if (nicRequired != null) {
            stmt.bindString(3, nicRequired);
        }
 
        String incentiveAllowed = entity.getIncentiveAllowed();
        if (incentiveAllowed != null) {
            stmt.bindString(4, incentiveAllowed);
        }
 
        String helpline = entity.getHelpline();
        if (helpline != null) {
            stmt.bindString(5, helpline);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramParams entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; both must change
        // together.
        stmt.clearBindings();
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(1, programId);
        }
 
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(2, programName);
        }
 
        String nicRequired = entity.getNicRequired();
        if (nicRequired != null) {
            stmt.bindString(3, nicRequired);
        }
 
        String incentiveAllowed = entity.getIncentiveAllowed();
        if (incentiveAllowed != null) {
            stmt.bindString(4, incentiveAllowed);
        }
 
        String helpline = entity.getHelpline();
        if (helpline != null) {
            stmt.bindString(5, helpline);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is at offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProgramParams readEntity(Cursor cursor, int offset) {
        // Example: with offset 3, programId is read from column 3 and helpline from column 7; each
        // NULL column becomes null.
        ProgramParams entity = new ProgramParams( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // programId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // programName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nicRequired
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // incentiveAllowed
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // helpline
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramParams entity, int offset) {
        // Overwrites every field of the given entity, so the values it held before are lost,
        // including fields set to null here.
        entity.setProgramId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNicRequired(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIncentiveAllowed(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHelpline(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProgramParams entity, long rowId) {
        // Example: inserting a row with programId null, SQLite assigns id 12; the entity's
        // programId becomes 12 and 12 is returned as the key.
        entity.setProgramId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProgramParams entity) {
        if(entity != null) {
            return entity.getProgramId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProgramParams entity) {
        // A null entity throws NullPointerException here, whereas getKey returns null for it.
        return entity.getProgramId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
