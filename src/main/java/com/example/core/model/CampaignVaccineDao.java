/*
 * Maps CampaignVaccine objects to rows of one SQLite table through greenDAO. createTable and
 * dropTable manage the schema, the bindValues overloads copy an entity into an insert or update
 * statement, and the readEntity overloads turn a cursor row back into an entity. All of them share
 * one position scheme: Properties ordinal n is cursor column offset+n and statement parameter n+1.
 * A new row gets its key from SQLite, and updateKeyAfterInsert writes that key back into the
 * entity.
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
 * DAO for table "campaignVaccine".
*/
public class CampaignVaccineDao extends AbstractDao<CampaignVaccine, Long> {

    public static final String TABLENAME = "campaignVaccine";

    /**
     * Properties of entity CampaignVaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable; the Id property maps to
         * column "_id", not "id", so queries should use these constants rather than field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CampaignId = new Property(1, Long.class, "campaignId", false, "campaignId");
        public final static Property VaccineId = new Property(2, Long.class, "vaccineId", false, "vaccineId");
    }


    public CampaignVaccineDao(DaoConfig config) {
        super(config);
    }
    
    public CampaignVaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With AUTOINCREMENT, a null _id on insert gets a row id above any used before in this
        // table, even after the highest row was deleted.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"campaignVaccine\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"campaignId\" INTEGER," + // 1: campaignId
                "\"vaccineId\" INTEGER);"); // 2: vaccineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campaignVaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CampaignVaccine entity) {
        // The statement is reused, so old values are cleared first; a null field then stays
        // unbound and is written as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT column pick the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(2, campaignId);
        }
 
        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(3, vaccineId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CampaignVaccine entity) {
        // Same binding as the DatabaseStatement overload, for the Android statement type; the two
        // must keep identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(2, campaignId);
        }
 
        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(3, vaccineId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; the key is the first of
        // its three columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CampaignVaccine readEntity(Cursor cursor, int offset) {
        CampaignVaccine entity = new CampaignVaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // campaignId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // vaccineId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CampaignVaccine entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCampaignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVaccineId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CampaignVaccine entity, long rowId) {
        // Copies the row id SQLite assigned, for example 7, into the entity, so a later update or
        // delete of the same object targets row 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CampaignVaccine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CampaignVaccine entity) {
        // Unlike getKey, a null entity is not checked here and throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
