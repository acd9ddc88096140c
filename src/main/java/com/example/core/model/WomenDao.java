/*
 * Maps Women entities to and from the SQLite table "women" for greenDAO. The Properties ordinals,
 * the column order in createTable, the 1-based bind indexes in both bindValues overloads and the
 * cursor offsets in both readEntity methods all follow one sequence of 21 columns, so a change to
 * any one must be made in all of them. The Long womenID is the key; when it is null on insert,
 * SQLite chooses the row id and updateKeyAfterInsert writes it back into the entity. Three int
 * address ids are stored NOT NULL and always bound, while every other field may be null and is
 * left unbound in that case.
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
 * DAO for table "women".
*/
public class WomenDao extends AbstractDao<Women, Long> {

    /**
     * The same table name also appears literally in the createTable and dropTable SQL, so renaming
     * the table means changing all three.
     */
    public static final String TABLENAME = "women";

    /**
     * Properties of entity Women.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, property name, primary-key flag, column name). The
         * ordinal is the cursor offset used by readEntity and one less than the bind index used by
         * bindValues, so WomenID at ordinal 0 is bound at index 1. Only WomenID is flagged as the
         * primary key.
         */
        public final static Property WomenID = new Property(0, Long.class, "womenID", true, "womenId");
        public final static Property Identifier = new Property(1, String.class, "Identifier", false, "Identifier");
        /**
         * Column names do not always equal property names: firstName lives in column
         * womenFirstName and dateOfBirth in column dob, so raw SQL must use the column name.
         */
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "womenFirstName");
        public final static Property HusbandFirstName = new Property(3, String.class, "husbandFirstName", false, "husbandFirstName");
        public final static Property FatherFirstName = new Property(4, String.class, "fatherFirstName", false, "fatherFirstName");
        public final static Property DateOfBirth = new Property(5, String.class, "dateOfBirth", false, "dob");
        public final static Property EpiNumber = new Property(6, String.class, "epiNumber", false, "epiNumber");
        public final static Property MartialStatus = new Property(7, String.class, "martialStatus", false, "martialStatus");
        public final static Property PrimaryContactNo = new Property(8, String.class, "primaryContactNo", false, "primaryContactNo");
        public final static Property SecondaryContactNo = new Property(9, String.class, "secondaryContactNo", false, "secondaryContactNo");
        public final static Property Address = new Property(10, String.class, "address", false, "address");
        public final static Property Address_city = new Property(11, String.class, "address_city", false, "address_city");
        /**
         * The three int properties (ordinals 12, 18 and 19) are primitives, so they can never be
         * null in the entity, and the matching columns are NOT NULL.
         */
        public final static Property Address_city_id = new Property(12, int.class, "address_city_id", false, "address_city_id");
        public final static Property Address_town = new Property(13, String.class, "address_town", false, "address_town");
        public final static Property DateCreated = new Property(14, String.class, "dateCreated", false, "dateCreated");
        public final static Property DateUpdated = new Property(15, String.class, "dateUpdated", false, "dateUpdated");
        public final static Property LastSyncDate = new Property(16, String.class, "lastSyncDate", false, "lastSyncDate");
        public final static Property Landmark = new Property(17, String.class, "landmark", false, "landmark");
        public final static Property Address_town_id = new Property(18, int.class, "address_town_id", false, "address_town_id");
        public final static Property Address_uc_id = new Property(19, int.class, "address_uc_id", false, "address_uc_id");
        public final static Property Address_uc = new Property(20, String.class, "address_uc", false, "address_uc");
    }


    public WomenDao(DaoConfig config) {
        super(config);
    }
    
    public WomenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "women" (...), so
        // running it against a database that already has the table does nothing. With false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Property ordinals. womenId is INTEGER PRIMARY KEY, which
        // in SQLite makes it the row id, so a NULL value on insert gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"women\" (" + //
                "\"womenId\" INTEGER PRIMARY KEY ," + // 0: womenID
                "\"Identifier\" TEXT," + // 1: Identifier
                "\"womenFirstName\" TEXT," + // 2: firstName
                "\"husbandFirstName\" TEXT," + // 3: husbandFirstName
                "\"fatherFirstName\" TEXT," + // 4: fatherFirstName
                "\"dob\" TEXT," + // 5: dateOfBirth
                "\"epiNumber\" TEXT," + // 6: epiNumber
                "\"martialStatus\" TEXT," + // 7: martialStatus
                "\"primaryContactNo\" TEXT," + // 8: primaryContactNo
                "\"secondaryContactNo\" TEXT," + // 9: secondaryContactNo
                "\"address\" TEXT," + // 10: address
                "\"address_city\" TEXT," + // 11: address_city
                "\"address_city_id\" INTEGER NOT NULL ," + // 12: address_city_id
                "\"address_town\" TEXT," + // 13: address_town
                "\"dateCreated\" TEXT," + // 14: dateCreated
                "\"dateUpdated\" TEXT," + // 15: dateUpdated
                "\"lastSyncDate\" TEXT," + // 16: lastSyncDate
                "\"landmark\" TEXT," + // 17: landmark
                "\"address_town_id\" INTEGER NOT NULL ," + // 18: address_town_id
                "\"address_uc_id\" INTEGER NOT NULL ," + // 19: address_uc_id
                "\"address_uc\" TEXT);"); // 20: address_uc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, execSQL fails
        // when women does not exist. Stored rows are lost in both cases.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"women\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement for insert or update, using the Property ordinal plus one as the
     * bind index. clearBindings first resets every parameter to NULL, so a null field left unbound
     * is written as NULL rather than as a value left over from an earlier entity bound to the same
     * reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Women entity) {
        stmt.clearBindings();
 
        Long womenID = entity.getWomenID();
        if (womenID != null) {
            // A null womenID leaves parameter 1 NULL, so on insert SQLite picks the id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, womenID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String husbandFirstName = entity.getHusbandFirstName();
        if (husbandFirstName != null) {
            stmt.bindString(4, husbandFirstName);
        }
 
        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(5, fatherFirstName);
        }
 
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(6, dateOfBirth);
        }
 
        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(7, epiNumber);
        }
 
        String martialStatus = entity.getMartialStatus();
        if (martialStatus != null) {
            stmt.bindString(8, martialStatus);
        }
 
        String primaryContactNo = entity.getPrimaryContactNo();
        if (primaryContactNo != null) {
            stmt.bindString(9, primaryContactNo);
        }
 
        String secondaryContactNo = entity.getSecondaryContactNo();
        if (secondaryContactNo != null) {
            stmt.bindString(10, secondaryContactNo);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
 
        String address_city = entity.getAddress_city();
        if (address_city != null) {
            stmt.bindString(12, address_city);
        }
        // address_city_id is a primitive int and is bound unconditionally; it needs no null branch
        // because it cannot be null.
        stmt.bindLong(13, entity.getAddress_city_id());
 
        String address_town = entity.getAddress_town();
        if (address_town != null) {
            stmt.bindString(14, address_town);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(15, dateCreated);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(16, dateUpdated);
        }
 
        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(17, lastSyncDate);
        }
 
        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(18, landmark);
        }
        // Indexes 19 and 20 are both ints bound back to back before address_uc at 21, following
        // the column order in createTable.
        stmt.bindLong(19, entity.getAddress_town_id());
        stmt.bindLong(20, entity.getAddress_uc_id());
 
        String address_uc = entity.getAddress_uc();
        if (address_uc != null) {
            stmt.bindString(21, address_uc);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but against the raw Android
     * SQLiteStatement. The two overloads must stay identical in indexes and null handling, or rows
     * written through one path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Women entity) {
        stmt.clearBindings();
 
        Long womenID = entity.getWomenID();
        if (womenID != null) {
            stmt.bindLong(1, womenID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String husbandFirstName = entity.getHusbandFirstName();
        if (husbandFirstName != null) {
            stmt.bindString(4, husbandFirstName);
        }
 
        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(5, fatherFirstName);
        }
 
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(6, dateOfBirth);
        }
 
        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(7, epiNumber);
        }
 
        String martialStatus = entity.getMartialStatus();
        if (martialStatus != null) {
            stmt.bindString(8, martialStatus);
        }
 
        String primaryContactNo = entity.getPrimaryContactNo();
        if (primaryContactNo != null) {
            stmt.bindString(9, primaryContactNo);
        }
 
        String secondaryContactNo = entity.getSecondaryContactNo();
        if (secondaryContactNo != null) {
            stmt.bindString(10, secondaryContactNo);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(11, address);
        }
 
        String address_city = entity.getAddress_city();
        if (address_city != null) {
            stmt.bindString(12, address_city);
        }
        stmt.bindLong(13, entity.getAddress_city_id());
 
        String address_town = entity.getAddress_town();
        if (address_town != null) {
            stmt.bindString(14, address_town);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(15, dateCreated);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(16, dateUpdated);
        }
 
        String lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindString(17, lastSyncDate);
        }
 
        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(18, landmark);
        }
        stmt.bindLong(19, entity.getAddress_town_id());
        stmt.bindLong(20, entity.getAddress_uc_id());
 
        String address_uc = entity.getAddress_uc();
        if (address_uc != null) {
            stmt.bindString(21, address_uc);
        }
    }

    /**
     * Reads only the key column at offset, returning null when that column is NULL and its boxed
     * long value otherwise.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Women from the row starting at column offset, so a query that puts other
     * columns first can pass, for example, offset 5, reading womenId from column 5 and address_uc
     * from column 25. Nullable columns go through isNull so that NULL maps to null. The three int
     * columns are read with getInt directly, which relies on their NOT NULL constraint.
     */
    @Override
    public Women readEntity(Cursor cursor, int offset) {
        Women entity = new Women( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // womenID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Identifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // husbandFirstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fatherFirstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateOfBirth
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // epiNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // martialStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // primaryContactNo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // secondaryContactNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // address
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address_city
            cursor.getInt(offset + 12), // address_city_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // address_town
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dateCreated
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dateUpdated
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lastSyncDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // landmark
            cursor.getInt(offset + 18), // address_town_id
            cursor.getInt(offset + 19), // address_uc_id
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // address_uc
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place from the same column layout, key
     * included, so the object ends up matching the row.
     */
    @Override
    public void readEntity(Cursor cursor, Women entity, int offset) {
        entity.setWomenID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHusbandFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFatherFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateOfBirth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEpiNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMartialStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrimaryContactNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSecondaryContactNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress_city(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress_city_id(cursor.getInt(offset + 12));
        entity.setAddress_town(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDateCreated(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDateUpdated(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLastSyncDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLandmark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAddress_town_id(cursor.getInt(offset + 18));
        entity.setAddress_uc_id(cursor.getInt(offset + 19));
        entity.setAddress_uc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; because womenId aliases the row id,
     * setting it makes the object carry its stored key. Example: inserting with womenID null and
     * getting rowId 42 sets womenID to 42 and returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Women entity, long rowId) {
        entity.setWomenID(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning null instead of reading from it.
     */
    @Override
    public Long getKey(Women entity) {
        if(entity != null) {
            return entity.getWomenID();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this requires a non-null entity. An entity with no womenID yet counts as
     * having no key.
     */
    @Override
    public boolean hasKey(Women entity) {
        return entity.getWomenID() != null;
    }

    /**
     * Returning true lets AbstractDao update existing rows of this entity, not only insert them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
