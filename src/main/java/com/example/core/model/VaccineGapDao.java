/*
 * Maps VaccineGap objects to the keyless "vaccineGap" table through greenDAO's AbstractDao, and
 * hands each entity it attaches the DaoSession so VaccineGap.getVacine can load its Vaccine.
 * Uniqueness comes from an index on vaccineId and vaccineGapId rather than from a primary key. The
 * Properties ordinals, bind indexes and cursor offsets share one order: vaccineId, vaccineGapId,
 * value, timeUnit.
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
 * DAO for table "vaccineGap".
*/
public class VaccineGapDao extends AbstractDao<VaccineGap, Void> {

    public static final String TABLENAME = "vaccineGap";

    /**
     * Properties of entity VaccineGap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property VaccineId = new Property(0, int.class, "vaccineId", false, "vaccineId");
        public final static Property VaccineGapId = new Property(1, Integer.class, "vaccineGapId", false, "vaccineGapId");
        public final static Property Value = new Property(2, int.class, "value", false, "value");
        public final static Property TimeUnit = new Property(3, String.class, "timeUnit", false, "timeUnit");
    }

    /**
     * Kept only to pass to entities in attachEntity; it stays null when the one-argument
     * constructor is used, and entities attached by such a DAO throw on getVacine.
     */
    private DaoSession daoSession;


    public VaccineGapDao(DaoConfig config) {
        super(config);
    }
    
    public VaccineGapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the unique index, so createTable with true
        // can run when both the table and the index already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // vaccineId and value are NOT NULL because their fields are primitive ints. The unique
        // index then rejects a second row with the same vaccineId and vaccineGapId pair, though
        // SQLite counts NULLs as distinct, so rows with a null vaccineGapId are not kept unique.
        db.execSQL("CREATE TABLE " + constraint + "\"vaccineGap\" (" + //
                "\"vaccineId\" INTEGER NOT NULL ," + // 0: vaccineId
                "\"vaccineGapId\" INTEGER," + // 1: vaccineGapId
                "\"value\" INTEGER NOT NULL ," + // 2: value
                "\"timeUnit\" TEXT);"); // 3: timeUnit
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_vaccineGap_vaccineId_DESC_vaccineGapId_DESC ON vaccineGap" +
                " (\"vaccineId\" DESC,\"vaccineGapId\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vaccineGap\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VaccineGap entity) {
        stmt.clearBindings();
        // vaccineId is always bound because an int cannot be null; clearBindings keeps a skipped
        // vaccineGapId or timeUnit NULL rather than the previous row's value.
        stmt.bindLong(1, entity.getVaccineId());
 
        Integer vaccineGapId = entity.getVaccineGapId();
        if (vaccineGapId != null) {
            stmt.bindLong(2, vaccineGapId);
        }
        stmt.bindLong(3, entity.getValue());
 
        String timeUnit = entity.getTimeUnit();
        if (timeUnit != null) {
            stmt.bindString(4, timeUnit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VaccineGap entity) {
        // Same bindings for a raw Android statement; keep it identical to the overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVaccineId());
 
        Integer vaccineGapId = entity.getVaccineGapId();
        if (vaccineGapId != null) {
            stmt.bindLong(2, vaccineGapId);
        }
        stmt.bindLong(3, entity.getValue());
 
        String timeUnit = entity.getTimeUnit();
        if (timeUnit != null) {
            stmt.bindString(4, timeUnit);
        }
    }

    @Override
    protected final void attachEntity(VaccineGap entity) {
        // The superclass step runs first, then the session is set, which getVacine needs on every
        // entity passed through here.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public VaccineGap readEntity(Cursor cursor, int offset) {
        // vaccineId and value are read with getInt and no null check because their columns are NOT
        // NULL; a NULL vaccineGapId becomes a null Integer.
        VaccineGap entity = new VaccineGap( //
            cursor.getInt(offset + 0), // vaccineId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // vaccineGapId
            cursor.getInt(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // timeUnit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VaccineGap entity, int offset) {
        entity.setVaccineId(cursor.getInt(offset + 0));
        entity.setVaccineGapId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setValue(cursor.getInt(offset + 2));
        entity.setTimeUnit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(VaccineGap entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(VaccineGap entity) {
        return null;
    }

    @Override
    public boolean hasKey(VaccineGap entity) {
        // Always false: with no primary key greenDAO has no identity for a VaccineGap, so rows are
        // found through queries on Properties.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
