/*
 * Maps ILRPayload objects to the keyless "ilr" SQLite table for greenDAO. createTable and
 * dropTable issue the table's DDL, the two bindValues methods copy an entity's eight fields into
 * statement parameters 1 to 8, and the readEntity methods copy cursor columns starting at an
 * offset back into a new or existing entity. The key methods all report that no key exists, so the
 * framework can insert and query rows but has no key to identify them.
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
 * DAO for table "ilr".
*/
public class ILRPayloadDao extends AbstractDao<ILRPayload, Void> {

    public static final String TABLENAME = "ilr";

    /**
     * Properties of entity ILRPayload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions used by createTable, the bind methods (ordinal
         * + 1) and readEntity (offset + ordinal); the false flag marks none of them as primary
         * key.
         */
        public final static Property UserId = new Property(0, int.class, "userId", false, "userId");
        public final static Property IsMorning = new Property(1, int.class, "isMorning", false, "isMorning");
        public final static Property Location = new Property(2, int.class, "location", false, "location");
        public final static Property Temperature = new Property(3, String.class, "temperature", false, "temperature");
        public final static Property IlrStatus = new Property(4, String.class, "ilrStatus", false, "ilrStatus");
        public final static Property TemperatureStatus = new Property(5, String.class, "temperatureStatus", false, "temperatureStatus");
        public final static Property Date = new Property(6, String.class, "date", false, "date");
        public final static Property Time = new Property(7, String.class, "time", false, "time");
    }


    /**
     * Builds a DAO without a session; DaoSession uses the two-argument form so the DAO belongs to
     * that session.
     */
    public ILRPayloadDao(DaoConfig config) {
        super(config);
    }
    
    public ILRPayloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "ilr" (...), false gives
        // CREATE TABLE "ilr" (...), which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, matching the Void key type of this DAO.
        db.execSQL("CREATE TABLE " + constraint + "\"ilr\" (" + //
                "\"userId\" INTEGER NOT NULL ," + // 0: userId
                "\"isMorning\" INTEGER NOT NULL ," + // 1: isMorning
                "\"location\" INTEGER NOT NULL ," + // 2: location
                "\"temperature\" TEXT," + // 3: temperature
                "\"ilrStatus\" TEXT," + // 4: ilrStatus
                "\"temperatureStatus\" TEXT," + // 5: temperatureStatus
                "\"date\" TEXT," + // 6: date
                "\"time\" TEXT);"); // 7: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists false yields DROP TABLE "ilr", which fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ilr\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ILRPayload entity) {
        // Clearing first matters because null Strings are skipped below; without it a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // Parameters are 1-based, so userId, ordinal 0, goes to slot 1.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getIsMorning());
        stmt.bindLong(3, entity.getLocation());
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(4, temperature);
        }
 
        String ilrStatus = entity.getIlrStatus();
        if (ilrStatus != null) {
            stmt.bindString(5, ilrStatus);
        }
 
        String temperatureStatus = entity.getTemperatureStatus();
        if (temperatureStatus != null) {
            stmt.bindString(6, temperatureStatus);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
    }

    /**
     * Same binding for the Android SQLiteStatement path; both overloads must stay in step with the
     * column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ILRPayload entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getIsMorning());
        stmt.bindLong(3, entity.getLocation());
 
        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(4, temperature);
        }
 
        String ilrStatus = entity.getIlrStatus();
        if (ilrStatus != null) {
            stmt.bindString(5, ilrStatus);
        }
 
        String temperatureStatus = entity.getTemperatureStatus();
        if (temperatureStatus != null) {
            stmt.bindString(6, temperatureStatus);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(7, date);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
    }

    /**
     * No key column exists, so there is no key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * The offset lets the entity's columns start anywhere in the cursor, e.g. offset 3 reads
     * userId from column 3 and time from column 10; int columns are read without a null check
     * since the table declares them NOT NULL.
     */
    @Override
    public ILRPayload readEntity(Cursor cursor, int offset) {
        ILRPayload entity = new ILRPayload( //
            cursor.getInt(offset + 0), // userId
            cursor.getInt(offset + 1), // isMorning
            cursor.getInt(offset + 2), // location
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // temperature
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ilrStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // temperatureStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // time
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place with the same column mapping as the constructor-based
     * reader.
     */
    @Override
    public void readEntity(Cursor cursor, ILRPayload entity, int offset) {
        entity.setUserId(cursor.getInt(offset + 0));
        entity.setIsMorning(cursor.getInt(offset + 1));
        entity.setLocation(cursor.getInt(offset + 2));
        entity.setTemperature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIlrStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTemperatureStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * The rowId SQLite assigns on insert is ignored, so the entity gains no identity after saving.
     */
    @Override
    protected final Void updateKeyAfterInsert(ILRPayload entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(ILRPayload entity) {
        return null;
    }

    /**
     * Reporting no key tells the framework it cannot match this entity to a stored row by key.
     */
    @Override    
    public boolean hasKey(ILRPayload entity) {
        return false;
    }

    /**
     * Allows greenDAO to refresh existing ILRPayload objects through the in-place readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
