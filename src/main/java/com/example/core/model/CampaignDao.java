/*
 * Maps Campaign objects to the SQLite table campaign for greenDAO, with campaignId in column
 * campId and campaignName in column campName. Property ordinals, bind indexes and cursor offsets
 * all follow one order, id first and name second, so bindValues writes the same layout that
 * readEntity reads. The id column is an INTEGER PRIMARY KEY, so an insert without an id lets
 * SQLite pick one, and updateKeyAfterInsert copies that value back into the entity.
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
 * DAO for table "campaign".
*/
public class CampaignDao extends AbstractDao<Campaign, Long> {

    public static final String TABLENAME = "campaign";

    /**
     * Properties of entity Campaign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal equals the cursor offset read below and is
         * one less than the bind index used in bindValues.
         */
        public final static Property CampaignId = new Property(0, Long.class, "campaignId", true, "campId");
        public final static Property CampaignName = new Property(1, String.class, "campaignName", false, "campName");
    }


    public CampaignDao(DaoConfig config) {
        super(config);
    }
    
    public CampaignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"campaign\" (" + //
                "\"campId\" INTEGER PRIMARY KEY ," + // 0: campaignId
                "\"campName\" TEXT);"); // 1: campaignName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campaign\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Campaign entity) {
        // Clearing first keeps a null field bound as NULL when the statement is reused; without it
        // the previous entity's value would stay bound.
        stmt.clearBindings();
 
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(1, campaignId);
        }
 
        String campaignName = entity.getCampaignName();
        if (campaignName != null) {
            stmt.bindString(2, campaignName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Campaign entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement type;
        // both must keep the same indexes.
        stmt.clearBindings();
 
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(1, campaignId);
        }
 
        String campaignName = entity.getCampaignName();
        if (campaignName != null) {
            stmt.bindString(2, campaignName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset 0, so a NULL campId reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Campaign readEntity(Cursor cursor, int offset) {
        Campaign entity = new Campaign( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // campaignId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // campaignName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Campaign entity, int offset) {
        entity.setCampaignId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCampaignName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Campaign entity, long rowId) {
        // For example, inserting a campaign with a null id that SQLite stores as row 7 sets
        // campaignId to 7, because campId is an alias of the row id.
        entity.setCampaignId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Campaign entity) {
        // A null entity yields a null key; hasKey below has no such check and expects a non-null
        // entity.
        if(entity != null) {
            return entity.getCampaignId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Campaign entity) {
        return entity.getCampaignId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
