/*
 * Maps DailyFormCheck entities to rows of the DailyFormCheckList table for greenDAO. createTable
 * and dropTable manage the two-column table, bindValues writes an entity into statement
 * parameters, and both readEntity methods rebuild entities from cursor columns in the same order.
 * The table has no primary key, so the key methods return null or false and rows are not addressed
 * by key through this DAO.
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
 * DAO for table "DailyFormCheckList".
*/
public class DailyFormCheckDao extends AbstractDao<DailyFormCheck, Void> {

    public static final String TABLENAME = "DailyFormCheckList";

    /**
     * Properties of entity DailyFormCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable and the cursor offsets in
         * readEntity; the false marks neither column as a primary key.
         */
        public final static Property UserID = new Property(0, int.class, "userID", false, "userID");
        public final static Property FormDate = new Property(1, String.class, "formDate", false, "formDate");
    }


    public DailyFormCheckDao(DaoConfig config) {
        super(config);
    }
    
    public DailyFormCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "DailyFormCheckList" ("userID" INTEGER NOT NULL ,"formDate" TEXT);, so a repeated call
        // does not fail; with false, an existing table makes it fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DailyFormCheckList\" (" + //
                "\"userID\" INTEGER NOT NULL ," + // 0: userID
                "\"formDate\" TEXT);"); // 1: formDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DailyFormCheckList\"";
        db.execSQL(sql);
    }

    /**
     * Statements are reused, so clearBindings runs first: when formDate is null parameter 2 stays
     * unbound and SQLite stores NULL, instead of the date bound for the previous entity. Parameter
     * indexes are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyFormCheck entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserID());
 
        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
    }

    /**
     * Same binding as the Database overload, for a raw Android statement; both overloads must stay
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyFormCheck entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserID());
 
        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DailyFormCheck readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: with offset 0, column 0 gives
        // userID and column 1 formDate, and a SQL NULL date becomes a Java null.
        DailyFormCheck entity = new DailyFormCheck( //
            cursor.getInt(offset + 0), // userID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // formDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailyFormCheck entity, int offset) {
        entity.setUserID(cursor.getInt(offset + 0));
        entity.setFormDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DailyFormCheck entity) {
        // With no key column there is nothing to return, so greenDAO has no key to locate a stored
        // row for an entity.
        return null;
    }    

    @Override
    protected final Void updateKeyAfterInsert(DailyFormCheck entity, long rowId) {
        return null;
    }
    
    @Override
    public boolean hasKey(DailyFormCheck entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
