/*
 * Maps ChildVaccine objects to the SQLite table childVaccine for greenDAO and adds deep queries
 * that join each row with its child row. The table has no primary key: readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false, while a unique index on childID and
 * vaccineID forbids two rows for the same pair. Plain reads fill the twelve columns in Properties
 * order; deep reads select those twelve columns followed by every Child column from a LEFT JOIN,
 * and loadCurrentDeep splits the cursor row at that boundary. The deep methods and attachEntity
 * use the DaoSession passed to the two-argument constructor.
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

/**
 * DAO for table "childVaccine".
*/
public class ChildVaccineDao extends AbstractDao<ChildVaccine, Void> {

    public static final String TABLENAME = "childVaccine";

    /**
     * Properties of entity ChildVaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 11 equal the cursor offsets in readEntity and are one less than the bind
         * indexes in bindValues; none is marked as primary key.
         */
        public final static Property VaccineID = new Property(0, String.class, "vaccineID", false, "vaccineID");
        public final static Property VaccineStatus = new Property(1, String.class, "vaccineStatus", false, "vaccineStatus");
        /**
         * The Java name vaccinationCentreID maps to the column vaccineCentreId, so raw SQL must
         * use the column name.
         */
        public final static Property VaccinationCentreID = new Property(2, String.class, "vaccinationCentreID", false, "vaccineCentreId");
        public final static Property VaccinationDate = new Property(3, String.class, "vaccinationDate", false, "vaccinationDate");
        public final static Property VaccineDueDate = new Property(4, String.class, "vaccineDueDate", false, "vaccineDueDate");
        public final static Property ChildID = new Property(5, Long.class, "childID", false, "childID");
        public final static Property Identifier = new Property(6, String.class, "Identifier", false, "Identifier");
        /**
         * IsSupplementary is a primitive int and the only NOT NULL column; IsAvailable is stored
         * as an INTEGER holding 1 or 0.
         */
        public final static Property IsSupplementary = new Property(7, int.class, "isSupplementary", false, "isSupplementary");
        public final static Property IsAvailable = new Property(8, Boolean.class, "isAvailable", false, "isAvailable");
        public final static Property DateCreated = new Property(9, String.class, "dateCreated", false, "dateCreated");
        public final static Property DateUpdated = new Property(10, String.class, "dateUpdated", false, "dateUpdated");
        public final static Property LastSyncDate = new Property(11, String.class, "lastSyncDate", false, "lastSyncDate");
    }

    /**
     * Set only by the two-argument constructor and null otherwise; getSelectDeep and
     * loadCurrentDeep dereference it and attachEntity passes it on.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    public ChildVaccineDao(DaoConfig config) {
        super(config);
    }
    
    public ChildVaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and the unique index below, so with ifNotExists
        // both are skipped instead of failing when present. The index rejects a second row with
        // the same childID and vaccineID, though rows with NULL in either column never clash
        // because SQLite treats NULLs as distinct in unique indexes.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"childVaccine\" (" + //
                "\"vaccineID\" TEXT," + // 0: vaccineID
                "\"vaccineStatus\" TEXT," + // 1: vaccineStatus
                "\"vaccineCentreId\" TEXT," + // 2: vaccinationCentreID
                "\"vaccinationDate\" TEXT," + // 3: vaccinationDate
                "\"vaccineDueDate\" TEXT," + // 4: vaccineDueDate
                "\"childID\" INTEGER," + // 5: childID
                "\"Identifier\" TEXT," + // 6: Identifier
                "\"isSupplementary\" INTEGER NOT NULL ," + // 7: isSupplementary
                "\"isAvailable\" INTEGER," + // 8: isAvailable
                "\"dateCreated\" TEXT," + // 9: dateCreated
                "\"dateUpdated\" TEXT," + // 10: dateUpdated
                "\"lastSyncDate\" TEXT);"); // 11: lastSyncDate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_childVaccine_childID_DESC_vaccineID_DESC" +
                " ON childVaccine" +
                " (\"childID\" DESC,\"vaccineID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"childVaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChildVaccine entity) {
        // Clearing first keeps each null field bound as NULL when the statement is reused; without
        // it the prior entity's value would be written.
        stmt.clearBindings();
 
        String vaccineID = entity.getVaccineID();
        if (vaccineID != null) {
            stmt.bindString(1, vaccineID);
        }
 
        String vaccineStatus = entity.getVaccineStatus();
        if (vaccineStatus != null) {
            stmt.bindString(2, vaccineStatus);
        }
 
        String vaccinationCentreID = entity.getVaccinationCentreID();
        if (vaccinationCentreID != null) {
            stmt.bindString(3, vaccinationCentreID);
        }
 
        String vaccinationDate = entity.getVaccinationDate();
        if (vaccinationDate != null) {
            stmt.bindString(4, vaccinationDate);
        }
 
        String vaccineDueDate = entity.getVaccineDueDate();
        if (vaccineDueDate != null) {
            stmt.bindString(5, vaccineDueDate);
        }
 
        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(6, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(7, Identifier);
        }
        // isSupplementary is always bound because it is a primitive and its column is NOT NULL.
        stmt.bindLong(8, entity.getIsSupplementary());
 
        Boolean isAvailable = entity.getIsAvailable();
        if (isAvailable != null) {
            // A Boolean becomes 1 or 0; null leaves the slot NULL, which readEntity turns back
            // into null.
            stmt.bindLong(9, isAvailable ? 1L: 0L);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(10, dateCreated);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(11, dateUpdated);
        }
 
        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(12, lastSyncDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChildVaccine entity) {
        // Mirrors the DatabaseStatement overload index for index; a change to one must be made to
        // both.
        stmt.clearBindings();
 
        String vaccineID = entity.getVaccineID();
        if (vaccineID != null) {
            stmt.bindString(1, vaccineID);
        }
 
        String vaccineStatus = entity.getVaccineStatus();
        if (vaccineStatus != null) {
            stmt.bindString(2, vaccineStatus);
        }
 
        String vaccinationCentreID = entity.getVaccinationCentreID();
        if (vaccinationCentreID != null) {
            stmt.bindString(3, vaccinationCentreID);
        }
 
        String vaccinationDate = entity.getVaccinationDate();
        if (vaccinationDate != null) {
            stmt.bindString(4, vaccinationDate);
        }
 
        String vaccineDueDate = entity.getVaccineDueDate();
        if (vaccineDueDate != null) {
            stmt.bindString(5, vaccineDueDate);
        }
 
        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(6, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(7, Identifier);
        }
        stmt.bindLong(8, entity.getIsSupplementary());
 
        Boolean isAvailable = entity.getIsAvailable();
        if (isAvailable != null) {
            stmt.bindLong(9, isAvailable ? 1L: 0L);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(10, dateCreated);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(11, dateUpdated);
        }
 
        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(12, lastSyncDate);
        }
    }

    @Override
    protected final void attachEntity(ChildVaccine entity) {
        super.attachEntity(entity);
        // Gives each attached entity this DAO's session, which is null when the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so every row reads as keyless.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ChildVaccine readEntity(Cursor cursor, int offset) {
        // Offsets count from the given start in Properties order; only isSupplementary is read
        // without a NULL check.
        ChildVaccine entity = new ChildVaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vaccineID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vaccineStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vaccinationCentreID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vaccinationDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vaccineDueDate
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // childID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Identifier
            cursor.getInt(offset + 7), // isSupplementary
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isAvailable
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dateCreated
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dateUpdated
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // lastSyncDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChildVaccine entity, int offset) {
        entity.setVaccineID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVaccineStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVaccinationCentreID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVaccinationDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVaccineDueDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChildID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIdentifier(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSupplementary(cursor.getInt(offset + 7));
        // A NULL isAvailable stays null; any nonzero stored value reads as true.
        entity.setIsAvailable(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setDateCreated(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDateUpdated(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastSyncDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ChildVaccine entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ChildVaccine entity) {
        // Always null, matching readKey; the row id handed to updateKeyAfterInsert is discarded as
        // well.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChildVaccine entity) {
        // false tells the base DAO that the entity carries no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        // Builds the join text on the first call and reuses it afterwards; the field is never
        // reset, so the cached text stays fixed for this DAO.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Vaccine columns come first under alias T, so the child columns start at offset 12,
            // the count loadCurrentDeep uses.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getChildDao().getAllColumns());
            builder.append(" FROM childVaccine T");
            // A LEFT JOIN keeps vaccines whose childID matches no child row or is NULL; the child
            // columns are then NULL in that row.
            builder.append(" LEFT JOIN child T0 ON T.\"childID\"=T0.\"childId\"");
            // The trailing space lets callers append WHERE text directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ChildVaccine loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the vaccine from offset 0; lock is passed through, true for a single load and
        // false inside loadAllDeepFromCursor, which holds the identity scope lock itself.
        ChildVaccine entity = loadCurrent(cursor, 0, lock);
        // Child columns start right after the twelve vaccine columns, so the offset is 12.
        int offset = getAllColumns().length;

        Child child = loadCurrentOther(daoSession.getChildDao(), cursor, offset);
        entity.setChild(child);

        return entity;    
    }

    public ChildVaccine loadDeep(Long key) {
        // assertSinglePk requires a single primary key column before a WHERE is built on it; a
        // null key returns null without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? placeholder on the key column under alias T, matched
        // by the single value in keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as its decimal text, for example 42L becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; a second row raises IllegalStateException reporting the row
            // count, such as count was 2.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ChildVaccine objects. */
    public List<ChildVaccine> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<ChildVaccine> list = new ArrayList<ChildVaccine>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole loop and sized for count
                // entries, which is why each row is loaded with lock set to false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when a row fails to load.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Takes ownership of the cursor and closes it after reading, whether or not reading succeeds.
     */
    protected List<ChildVaccine> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ChildVaccine> queryDeep(String where, String... selectionArg) {
        // where is appended after the cached text's trailing space, so it must begin with its own
        // keyword and use the aliases T and T0, for example WHERE T.childID = ? with the argument
        // "5".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
