/*
 * Maps ZeroImm entities to and from the SQLite table "zeroImmunization" for greenDAO, using 18
 * columns whose order is shared by the Properties ordinals, createTable, both bindValues overloads
 * and both readEntity methods. The entity has no key: the key type is Void, readKey, getKey and
 * updateKeyAfterInsert return null, and hasKey returns false. The table is also created without a
 * primary key, so childId values may repeat. Every column is nullable and every field is bound
 * only when non-null; the one Date field is stored as epoch milliseconds in an INTEGER column.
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
 * DAO for table "zeroImmunization".
*/
public class ZeroImmDao extends AbstractDao<ZeroImm, Void> {

    /**
     * The same table name also appears literally in the createTable and dropTable SQL, so renaming
     * it means changing all three.
     */
    public static final String TABLENAME = "zeroImmunization";

    /**
     * Properties of entity ZeroImm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * ChildID carries a primary-key flag of false, and nothing in this DAO treats it as a key.
         */
        public final static Property ChildID = new Property(0, Long.class, "childID", false, "childId");
        public final static Property Identifier = new Property(1, String.class, "Identifier", false, "Identifier");
        public final static Property ChildFirstName = new Property(2, String.class, "childFirstName", false, "childFirstName");
        /**
         * Column names differ from property names for gender (childGender), dateOfBirth
         * (birthDate) and reminderSecondaryNo (secondaryNo), so raw SQL must use the column names.
         */
        public final static Property Gender = new Property(3, String.class, "gender", false, "childGender");
        public final static Property FatherFirstName = new Property(4, String.class, "fatherFirstName", false, "fatherFirstName");
        /**
         * Two birth values exist: dob is free text at ordinal 5, and dateOfBirth is a
         * java.util.Date at ordinal 6. This DAO stores and reads each independently and never
         * derives one from the other.
         */
        public final static Property Dob = new Property(5, String.class, "dob", false, "dob");
        public final static Property DateOfBirth = new Property(6, java.util.Date.class, "dateOfBirth", false, "birthDate");
        public final static Property FatherNIC = new Property(7, String.class, "fatherNIC", false, "fatherNIC");
        public final static Property EpiNumber = new Property(8, String.class, "epiNumber", false, "epiNumber");
        public final static Property ReminderPrimaryNo = new Property(9, String.class, "reminderPrimaryNo", false, "reminderPrimaryNo");
        public final static Property ReminderSecondaryNo = new Property(10, String.class, "reminderSecondaryNo", false, "secondaryNo");
        public final static Property DateCreated = new Property(11, String.class, "dateCreated", false, "dateCreated");
        /**
         * cityId, townId and ucId are Strings stored as TEXT, so comparisons on them in SQL are
         * textual, not numeric.
         */
        public final static Property CityId = new Property(12, String.class, "cityId", false, "cityId");
        public final static Property TownId = new Property(13, String.class, "townId", false, "townId");
        public final static Property UcId = new Property(14, String.class, "ucId", false, "ucId");
        public final static Property Address = new Property(15, String.class, "address", false, "address");
        public final static Property Landmark = new Property(16, String.class, "landmark", false, "landmark");
        public final static Property ZeroDose = new Property(17, String.class, "zeroDose", false, "zeroDose");
    }


    public ZeroImmDao(DaoConfig config) {
        super(config);
    }
    
    public ZeroImmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added and creating over an existing table does
        // nothing. With false, execSQL fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is PRIMARY KEY and none is NOT NULL, so SQLite keeps its own hidden rowid, but
        // the entity never receives it.
        db.execSQL("CREATE TABLE " + constraint + "\"zeroImmunization\" (" + //
                "\"childId\" INTEGER," + // 0: childID
                "\"Identifier\" TEXT," + // 1: Identifier
                "\"childFirstName\" TEXT," + // 2: childFirstName
                "\"childGender\" TEXT," + // 3: gender
                "\"fatherFirstName\" TEXT," + // 4: fatherFirstName
                "\"dob\" TEXT," + // 5: dob
                "\"birthDate\" INTEGER," + // 6: dateOfBirth
                "\"fatherNIC\" TEXT," + // 7: fatherNIC
                "\"epiNumber\" TEXT," + // 8: epiNumber
                "\"reminderPrimaryNo\" TEXT," + // 9: reminderPrimaryNo
                "\"secondaryNo\" TEXT," + // 10: reminderSecondaryNo
                "\"dateCreated\" TEXT," + // 11: dateCreated
                "\"cityId\" TEXT," + // 12: cityId
                "\"townId\" TEXT," + // 13: townId
                "\"ucId\" TEXT," + // 14: ucId
                "\"address\" TEXT," + // 15: address
                "\"landmark\" TEXT," + // 16: landmark
                "\"zeroDose\" TEXT);"); // 17: zeroDose
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false, execSQL fails.
        // Stored rows are lost in both cases.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"zeroImmunization\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at its ordinal plus one after clearBindings has reset all parameters to
     * NULL, so every null field is written as NULL. All 18 fields are objects, so every bind has a
     * null guard.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ZeroImm entity) {
        stmt.clearBindings();
 
        // childID is bound as a long at index 1 when set, the same as any other data column.
        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(1, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }
 
        String childFirstName = entity.getChildFirstName();
        if (childFirstName != null) {
            stmt.bindString(3, childFirstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
 
        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(5, fatherFirstName);
        }
 
        String dob = entity.getDob();
        if (dob != null) {
            stmt.bindString(6, dob);
        }
 
        java.util.Date dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            // The Date is reduced to getTime(), its milliseconds since the epoch; for example, a
            // Date one day after the epoch is stored as 86400000.
            stmt.bindLong(7, dateOfBirth.getTime());
        }
 
        String fatherNIC = entity.getFatherNIC();
        if (fatherNIC != null) {
            stmt.bindString(8, fatherNIC);
        }
 
        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(9, epiNumber);
        }
 
        String reminderPrimaryNo = entity.getReminderPrimaryNo();
        if (reminderPrimaryNo != null) {
            stmt.bindString(10, reminderPrimaryNo);
        }
 
        String reminderSecondaryNo = entity.getReminderSecondaryNo();
        if (reminderSecondaryNo != null) {
            stmt.bindString(11, reminderSecondaryNo);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(12, dateCreated);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(13, cityId);
        }
 
        String townId = entity.getTownId();
        if (townId != null) {
            stmt.bindString(14, townId);
        }
 
        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(15, ucId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, address);
        }
 
        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(17, landmark);
        }
 
        String zeroDose = entity.getZeroDose();
        if (zeroDose != null) {
            stmt.bindString(18, zeroDose);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload, but on the raw Android SQLiteStatement; the two must
     * keep the same indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZeroImm entity) {
        stmt.clearBindings();
 
        Long childID = entity.getChildID();
        if (childID != null) {
            stmt.bindLong(1, childID);
        }
 
        String Identifier = entity.getIdentifier();
        if (Identifier != null) {
            stmt.bindString(2, Identifier);
        }
 
        String childFirstName = entity.getChildFirstName();
        if (childFirstName != null) {
            stmt.bindString(3, childFirstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
 
        String fatherFirstName = entity.getFatherFirstName();
        if (fatherFirstName != null) {
            stmt.bindString(5, fatherFirstName);
        }
 
        String dob = entity.getDob();
        if (dob != null) {
            stmt.bindString(6, dob);
        }
 
        java.util.Date dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindLong(7, dateOfBirth.getTime());
        }
 
        String fatherNIC = entity.getFatherNIC();
        if (fatherNIC != null) {
            stmt.bindString(8, fatherNIC);
        }
 
        String epiNumber = entity.getEpiNumber();
        if (epiNumber != null) {
            stmt.bindString(9, epiNumber);
        }
 
        String reminderPrimaryNo = entity.getReminderPrimaryNo();
        if (reminderPrimaryNo != null) {
            stmt.bindString(10, reminderPrimaryNo);
        }
 
        String reminderSecondaryNo = entity.getReminderSecondaryNo();
        if (reminderSecondaryNo != null) {
            stmt.bindString(11, reminderSecondaryNo);
        }
 
        String dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindString(12, dateCreated);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(13, cityId);
        }
 
        String townId = entity.getTownId();
        if (townId != null) {
            stmt.bindString(14, townId);
        }
 
        String ucId = entity.getUcId();
        if (ucId != null) {
            stmt.bindString(15, ucId);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(16, address);
        }
 
        String landmark = entity.getLandmark();
        if (landmark != null) {
            stmt.bindString(17, landmark);
        }
 
        String zeroDose = entity.getZeroDose();
        if (zeroDose != null) {
            stmt.bindString(18, zeroDose);
        }
    }

    /**
     * With a Void key there is nothing to read, so this returns null for any row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a ZeroImm from the row starting at offset, with every column null-checked. birthDate
     * is turned back into a Date from its stored milliseconds, so 86400000 reads back as the same
     * instant bindValues wrote.
     */
    @Override
    public ZeroImm readEntity(Cursor cursor, int offset) {
        ZeroImm entity = new ZeroImm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // childID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Identifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // childFirstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fatherFirstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dob
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // dateOfBirth
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fatherNIC
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // epiNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reminderPrimaryNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reminderSecondaryNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dateCreated
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cityId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // townId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ucId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // address
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // landmark
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // zeroDose
        );
        return entity;
    }
     
    /**
     * Overwrites all 18 fields of an existing entity from the same layout; childID is set like any
     * other field, not as a key.
     */
    @Override
    public void readEntity(Cursor cursor, ZeroImm entity, int offset) {
        entity.setChildID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChildFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFatherFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDob(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Rebuilds the Date from the stored milliseconds; a NULL column stays null rather than
        // becoming the epoch.
        entity.setDateOfBirth(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setFatherNIC(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEpiNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReminderPrimaryNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReminderSecondaryNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDateCreated(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCityId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTownId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUcId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLandmark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setZeroDose(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * The rowId SQLite assigned is dropped, so an inserted ZeroImm keeps whatever childID it
     * already had, possibly null.
     */
    @Override
    protected final Void updateKeyAfterInsert(ZeroImm entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity because there is no key property.
     */
    @Override
    public Void getKey(ZeroImm entity) {
        return null;
    }

    /**
     * Returning false reports every ZeroImm as having no key, whether or not childID is set.
     */
    @Override
    public boolean hasKey(ZeroImm entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
