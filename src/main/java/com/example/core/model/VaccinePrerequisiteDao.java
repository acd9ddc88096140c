/*
 * Maps VaccinePrerequisite objects to and from a three-column SQLite table that has no primary
 * key, so the key hooks return null or false. Writes go through bindValues, which fills statement
 * parameters 1 to 3 in column order. Reads go through readEntity, which reads the same columns
 * starting at a cursor offset. Deep loading builds one SELECT that joins the vaccine table twice,
 * once per id column. loadCurrentDeep then splits each result row by column counts into the
 * prerequisite and two Vaccine objects. Deep queries and attachEntity need the session given to
 * the two-argument constructor.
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
 * DAO for table "vaccineprerequisite".
*/
public class VaccinePrerequisiteDao extends AbstractDao<VaccinePrerequisite, Void> {

    public static final String TABLENAME = "vaccineprerequisite";

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused afterwards; null until
     * then.
     */
    private String selectDeep;

    /**
     * Set only by the two-argument constructor and null otherwise; it supplies VaccineDao's column
     * list for deep loads and is handed to attached entities.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity VaccinePrerequisite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the column order in createTable; bindValues uses ordinal + 1 as
         * the parameter index and readEntity uses offset + ordinal.
         */
        public final static Property VaccinePrerequisiteId = new Property(0, Long.class, "vaccinePrerequisiteId", false, "vaccinePrerequisiteId");
        public final static Property VaccineId = new Property(1, Long.class, "vaccineId", false, "vaccineId");
        /**
         * The column name "mandatory" differs from the property name, so SQL must use the column
         * name.
         */
        public final static Property IsMandatory = new Property(2, boolean.class, "isMandatory", false, "mandatory");
    }

    public VaccinePrerequisiteDao(DaoConfig config) {
        super(config);
    }

    public VaccinePrerequisiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so a repeated call with
        // ifNotExists true does not fail on either.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"vaccineprerequisite\" (" + //
                "\"vaccinePrerequisiteId\" INTEGER," + // 0: vaccinePrerequisiteId
                "\"vaccineId\" INTEGER," + // 1: vaccineId
                "\"mandatory\" INTEGER NOT NULL );"); // 2: isMandatory
        // Keeps each (vaccineId, vaccinePrerequisiteId) pair at most once; SQLite treats NULLs in
        // a unique index as distinct, so rows with a null id are not deduplicated.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_vaccineprerequisite_vaccineId_vaccinePrerequisiteId ON vaccineprerequisite" +
                " (\"vaccineId\" ASC,\"vaccinePrerequisiteId\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vaccineprerequisite\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VaccinePrerequisite entity) {
        // Clearing first matters because the statement is reused: a null id skips its bind, and
        // without the clear the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();

        Long vaccinePrerequisiteId = entity.getVaccinePrerequisiteId();
        if (vaccinePrerequisiteId != null) {
            stmt.bindLong(1, vaccinePrerequisiteId);
        }

        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
        // The flag column is NOT NULL, so it is always bound, as 1 for true and 0 for false.
        stmt.bindLong(3, entity.getIsMandatory() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VaccinePrerequisite entity) {
        // Same binding as the DatabaseStatement overload, applied to a raw Android statement.
        stmt.clearBindings();

        Long vaccinePrerequisiteId = entity.getVaccinePrerequisiteId();
        if (vaccinePrerequisiteId != null) {
            stmt.bindLong(1, vaccinePrerequisiteId);
        }

        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
        stmt.bindLong(3, entity.getIsMandatory() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(VaccinePrerequisite entity) {
        super.attachEntity(entity);
        // Gives the entity the session it uses to resolve related objects; this is null if the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public VaccinePrerequisite readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + n so that a row can start mid-cursor, as in deep loads;
        // isNull keeps a missing id as null, since getLong would return 0, and any nonzero flag
        // reads as true.
        VaccinePrerequisite entity = new VaccinePrerequisite( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vaccinePrerequisiteId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vaccineId
                cursor.getShort(offset + 2) != 0 // isMandatory
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VaccinePrerequisite entity, int offset) {
        // Refills an existing instance using the same column mapping as the constructor-based
        // read.
        entity.setVaccinePrerequisiteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVaccineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsMandatory(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(VaccinePrerequisite entity, long rowId) {
        // The entity has no primary key, so there is nothing to update
        return null;
    }

    @Override
    public Void getKey(VaccinePrerequisite entity) {
        return null;
    }

    @Override
    public boolean hasKey(VaccinePrerequisite entity) {
        // Reports that entities carry no stored key, to match the null keys returned above.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    protected String getSelectDeep() {
        // Column order is T, then T0 (vaccine joined on vaccinePrerequisiteId), then T1 (vaccine
        // joined on vaccineId), and loadCurrentDeep relies on it. With 3 own columns and n vaccine
        // columns, T0 starts at offset 3 and T1 at 3 + n. LEFT JOIN keeps prerequisite rows whose
        // ids match no vaccine.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVaccineDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVaccineDao().getAllColumns());
            builder.append(" FROM vaccineprerequisite T");
            builder.append(" LEFT JOIN vaccine T0 ON T.\"vaccinePrerequisiteId\"=T0.\"vaccineId\"");
            builder.append(" LEFT JOIN vaccine T1 ON T.\"vaccineId\"=T1.\"vaccineId\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected VaccinePrerequisite loadCurrentDeep(Cursor cursor, boolean lock) {
        // The prerequisite's own columns start at offset 0; lock is passed through to the base
        // loader.
        VaccinePrerequisite entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The first vaccine block is T0, the one joined on vaccinePrerequisiteId, and becomes the
        // prereq.
        Vaccine prereq = loadCurrentOther(daoSession.getVaccineDao(), cursor, offset);
        entity.setPrereq(prereq);
        // Skips past T0's columns so the next read starts on T1, the vaccine joined on vaccineId.
        offset += daoSession.getVaccineDao().getAllColumns().length;

        Vaccine vaccine = loadCurrentOther(daoSession.getVaccineDao(), cursor, offset);
        entity.setVaccine(vaccine);

        return entity;
    }

    public VaccinePrerequisite loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is bound as a query argument rather than written into the SQL text.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // Zero rows give null, and more than one row throws with the row count; the finally
            // block closes the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new VaccinePrerequisite objects.
     */
    public List<VaccinePrerequisite> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Pre-sized to the row count; an empty cursor skips the loop and returns this empty list.
        List<VaccinePrerequisite> list = new ArrayList<VaccinePrerequisite>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why each row is
            // loaded with lock false; the finally block unlocks it even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<VaccinePrerequisite> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even when loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<VaccinePrerequisite> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must begin with a clause keyword
        // such as WHERE and may use the aliases T, T0 and T1; selectionArg fills its ?
        // placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
