/*
 * Maps MonthlyFormCheck objects to the SQLite table MonthlyFormCheckList for greenDAO, with a user
 * id and two text fields per row. The entity has no primary key: the key type is Void, and
 * readKey, getKey, hasKey and updateKeyAfterInsert all report no key, so the row id SQLite assigns
 * on insert is never stored in the entity. The table has no unique constraint either, so inserting
 * the same user, date and type twice yields two rows.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MonthlyFormCheckDao extends AbstractDao<MonthlyFormCheck, Void> {

    public static final String TABLENAME = "MonthlyFormCheckList";

    /**
     * Properties of entity MonthlyFormCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets read below.
         */
        public final static Property UserID = new Property(0, int.class, "userID", false, "userID");
        public final static Property FormDate = new Property(1, String.class, "formDate", false, "formDate");
        public final static Property FormType = new Property(2, String.class, "formType", false, "formType");
    }


    public MonthlyFormCheckDao(DaoConfig config) {
        super(config);
    }
    
    public MonthlyFormCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // userID is declared NOT NULL and bound on every write, while formDate and formType may be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MonthlyFormCheckList\" (" + //
                "\"userID\" INTEGER NOT NULL ," + // 0: userID
                "\"formDate\" TEXT," + // 1: formDate
                "\"formType\" TEXT);"); // 2: formType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MonthlyFormCheckList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MonthlyFormCheck entity) {
        stmt.clearBindings();
        // The int user id is bound unconditionally since it can never be null; it is widened to
        // long for binding.
        stmt.bindLong(1, entity.getUserID());
 
        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
 
        String formType = entity.getFormType();
        if (formType != null) {
            stmt.bindString(3, formType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MonthlyFormCheck entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; keep both
        // in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserID());
 
        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
 
        String formType = entity.getFormType();
        if (formType != null) {
            stmt.bindString(3, formType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned whatever the row holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MonthlyFormCheck readEntity(Cursor cursor, int offset) {
        // userID is read with getInt and no null check, relying on the NOT NULL column; the two
        // text columns map NULL to null. Example: with offset 2, userID comes from column 2,
        // formDate from 3 and formType from 4.
        MonthlyFormCheck entity = new MonthlyFormCheck( //
            cursor.getInt(offset + 0), // userID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // formDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // formType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MonthlyFormCheck entity, int offset) {
        entity.setUserID(cursor.getInt(offset + 0));
        entity.setFormDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFormType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MonthlyFormCheck entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MonthlyFormCheck entity) {
        // Always null, for any entity including null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MonthlyFormCheck entity) {
        // The entity has no primary key
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
