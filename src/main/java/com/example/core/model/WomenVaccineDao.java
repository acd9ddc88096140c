/*
 * Maps WomenVaccine objects to the womenVaccine SQLite table through greenDAO: it creates and
 * drops the table, binds entity fields to insert and update statements, and rebuilds entities from
 * cursor rows by column position. The table has no primary key, so every key hook reports none,
 * and a unique index over womenID and vaccineID is what keeps rows apart. The deep queries join
 * each row to the women table and read the related Women from the columns that follow this table's
 * own. That path needs the DaoSession passed to the two-argument constructor.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

public class WomenVaccineDao extends AbstractDao<WomenVaccine, Void> {

    public static final String TABLENAME = "womenVaccine";

    /**
     * Properties of entity WomenVaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is both its cursor offset in readEntity and, plus one, its bind
         * index in bindValues. This order, the CREATE TABLE column list and those methods must
         * change together.
         */
        public final static Property VaccineID = new Property(0, String.class, "vaccineID", false, "vaccineID");
        public final static Property VaccineStatus = new Property(1, String.class, "vaccineStatus", false, "vaccineStatus");
        public final static Property VaccinationDate = new Property(2, String.class, "vaccinationDate", false, "vaccinationDate");
        public final static Property DateCreated = new Property(3, String.class, "dateCreated", false, "dateCreated");
        public final static Property DateUpdated = new Property(4, String.class, "dateUpdated", false, "dateUpdated");
        public final static Property LastSyncDate = new Property(5, String.class, "lastSyncDate", false, "lastSyncDate");
        public final static Property WomenID = new Property(6, Long.class, "womenID", false, "womenID");
        public final static Property VaccineName = new Property(7, String.class, "vaccineName", false, "vaccineName");
        /**
         * The stored column name differs in case from the property name (vaccinationDuedate), so
         * raw SQL must use the column string this Property carries, not the Java name.
         */
        public final static Property VaccinationDueDate = new Property(8, String.class, "vaccinationDueDate", false, "vaccinationDuedate");
        /**
         * The column is vaccinationCenterId, spelled differently from the Java property
         * vaccinationCentreID; the Property maps one to the other.
         */
        public final static Property VaccinationCentreID = new Property(9, String.class, "vaccinationCentreID", false, "vaccinationCenterId");
        public final static Property WomenStatus = new Property(10, String.class, "womenStatus", false, "womenStatus");
    }

    /**
     * Set only by the two-argument constructor and null after the one-argument one. attachEntity,
     * getSelectDeep and loadCurrentDeep all read it, and the deep queries need it set.
     */
    private DaoSession daoSession;


    public WomenVaccineDao(DaoConfig config) {
        super(config);
    }

    public WomenVaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index below, so calling again with
        // ifNotExists true leaves an existing table and index as they are.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"womenVaccine\" (" + //
                "\"vaccineID\" TEXT," + // 0: vaccineID
                "\"vaccineStatus\" TEXT," + // 1: vaccineStatus
                "\"vaccinationDate\" TEXT," + // 2: vaccinationDate
                "\"dateCreated\" TEXT," + // 3: dateCreated
                "\"dateUpdated\" TEXT," + // 4: dateUpdated
                "\"lastSyncDate\" TEXT," + // 5: lastSyncDate
                "\"womenID\" INTEGER," + // 6: womenID
                "\"vaccineName\" TEXT," + // 7: vaccineName
                "\"vaccinationDuedate\" TEXT," + // 8: vaccinationDueDate
                "\"vaccinationCenterId\" TEXT," + // 9: vaccinationCentreID
                "\"womenStatus\" TEXT);"); // 10: womenStatus
        // Makes each (womenID, vaccineID) pair unique, so inserting a second row with the same
        // pair fails. SQLite treats NULLs as distinct in unique indexes, so rows with a null
        // womenID or vaccineID never collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_womenVaccine_womenID_DESC_vaccineID_DESC ON womenVaccine" +
                " (\"womenID\" DESC,\"vaccineID\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"womenVaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WomenVaccine entity) {
        // Clears values left from a previously bound entity. Null fields are skipped below, so
        // their parameters stay unbound and are written as SQL NULL rather than the last entity's
        // value.
        stmt.clearBindings();

        String VaccineID = entity.getVaccineID();
        if (VaccineID != null) {
            stmt.bindString(1, VaccineID);
        }

        String VaccineStatus = entity.getVaccineStatus();
        if (VaccineStatus != null) {
            stmt.bindString(2, VaccineStatus);
        }

        String VaccinationDate = entity.getVaccinationDate();
        if (VaccinationDate != null) {
            stmt.bindString(3, VaccinationDate);
        }

        String DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindString(4, DateCreated);
        }

        String DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindString(5, DateUpdated);
        }

        String LastSyncDate = entity.getLastSyncDate();
        if (LastSyncDate != null) {
            stmt.bindString(6, LastSyncDate);
        }

        Long WomenID = entity.getWomenID();
        if (WomenID != null) {
            stmt.bindLong(7, WomenID);
        }

        String VaccineName = entity.getVaccineName();
        if (VaccineName != null) {
            stmt.bindString(8, VaccineName);
        }

        String VaccinationDueDate = entity.getVaccinationDueDate();
        if (VaccinationDueDate != null) {
            stmt.bindString(9, VaccinationDueDate);
        }

        String VaccinationCentreID = entity.getVaccinationCentreID();
        if (VaccinationCentreID != null) {
            stmt.bindString(10, VaccinationCentreID);
        }

        String WomenStatus = entity.getWomenStatus();
        if (WomenStatus != null) {
            stmt.bindString(11, WomenStatus);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload but on Android's
     * SQLiteStatement. Both must keep identical indexes, for example womenID always at 7 as a
     * long.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WomenVaccine entity) {
        stmt.clearBindings();

        String VaccineID = entity.getVaccineID();
        if (VaccineID != null) {
            stmt.bindString(1, VaccineID);
        }

        String VaccineStatus = entity.getVaccineStatus();
        if (VaccineStatus != null) {
            stmt.bindString(2, VaccineStatus);
        }

        String VaccinationDate = entity.getVaccinationDate();
        if (VaccinationDate != null) {
            stmt.bindString(3, VaccinationDate);
        }

        String DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindString(4, DateCreated);
        }

        String DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindString(5, DateUpdated);
        }

        String LastSyncDate = entity.getLastSyncDate();
        if (LastSyncDate != null) {
            stmt.bindString(6, LastSyncDate);
        }

        Long WomenID = entity.getWomenID();
        if (WomenID != null) {
            stmt.bindLong(7, WomenID);
        }

        String VaccineName = entity.getVaccineName();
        if (VaccineName != null) {
            stmt.bindString(8, VaccineName);
        }

        String VaccinationDueDate = entity.getVaccinationDueDate();
        if (VaccinationDueDate != null) {
            stmt.bindString(9, VaccinationDueDate);
        }

        String VaccinationCentreID = entity.getVaccinationCentreID();
        if (VaccinationCentreID != null) {
            stmt.bindString(10, VaccinationCentreID);
        }

        String WomenStatus = entity.getWomenStatus();
        if (WomenStatus != null) {
            stmt.bindString(11, WomenStatus);
        }
    }

    @Override
    protected final void attachEntity(WomenVaccine entity) {
        // After the base class attaches the entity, it receives this DAO's session, which is null
        // when the one-argument constructor built the DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * There is no primary key, so there is no key to read. getKey, updateKeyAfterInsert and hasKey
     * below likewise report none, and the rowid SQLite generates on insert is discarded.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * @inheritdoc
     */
    @Override
    public WomenVaccine readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 11 columns starting at offset and turns SQL NULL into Java
        // null. The offset is nonzero when these columns follow others in a joined row.
        WomenVaccine entity = new WomenVaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vaccineID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vaccineStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vaccinationDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateCreated
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateUpdated
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastSyncDate
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // womenID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vaccineName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vaccinationDueDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vaccinationCentreID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // womenStatus
        );
        return entity;
    }
     

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WomenVaccine entity, int offset) {
        // Overwrites every field of an existing entity in place from the same column layout,
        // setting a field back to null wherever its column is NULL.
        entity.setVaccineID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVaccineStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVaccinationDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateCreated(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateUpdated(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastSyncDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWomenID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVaccineName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVaccinationDueDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVaccinationCentreID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWomenStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(WomenVaccine entity, long rowId) {
        return null;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(WomenVaccine entity) {
        return null;
    }
    

    /** @inheritdoc */
    @Override
    public boolean hasKey(WomenVaccine entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    /**
     * Built on first use and cached in selectDeep, since the column lists never change for this
     * DAO.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T and the women columns follow under T0.
            // loadCurrentDeep relies on that order to find where each part starts.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWomenDao().getAllColumns());
            builder.append(" FROM womenVaccine T");
            // The LEFT JOIN keeps vaccine rows that have no matching woman. It compares womenID
            // here with the differently cased womenId column of women.
            builder.append(" LEFT JOIN women T0 ON T.\"womenID\"=T0.\"womenId\"");
            // The trailing space lets callers append a WHERE clause straight onto the cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
        
    protected WomenVaccine loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns from position 0. With 11 columns here, offset becomes 11 and
        // the Women is read from cursor position 11 onward.
        WomenVaccine entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Women women = loadCurrentOther(daoSession.getWomenDao(), cursor, offset);
        entity.setWomen(women);
        return entity;    
    }

    public WomenVaccine loadDeep(Long key) {
        // Runs greenDAO's single-primary-key check before the key columns are put into the WHERE
        // clause.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        // The key is passed as a bound string argument rather than spliced into the SQL text.
        Cursor cursor = db.rawQuery(sql, keyArray);        
        
        try {
            // No row gives null. A second row gives an IllegalStateException carrying the row
            // count, so a lookup must match at most one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load takes the identity scope lock by itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new WomenVaccine objects. */
    public List<WomenVaccine> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized from the row count up front; an empty cursor gives an empty list and
        // never touches the identity scope.
        List<WomenVaccine> list = new ArrayList<WomenVaccine>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the scope once for the whole loop and reserves room for every row, which
                // is why each loadCurrentDeep call below passes lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so an exception while reading a row cannot leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<WomenVaccine> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor even when loading throws, so callers must not reuse it afterwards.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<WomenVaccine> queryDeep(String where, String... selectionArg) {
        // The where text is appended raw after the join, so it must begin with its own keyword
        // such as WHERE and name columns by alias T or T0. selectionArg fills its ? placeholders,
        // and the cursor is closed before this returns.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
