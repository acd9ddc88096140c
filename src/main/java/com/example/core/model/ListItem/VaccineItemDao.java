/*
 * Maps VaccineItem objects to and from the keyless VaccineItem table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods copy an entity's twelve columns into a
 * statement, and the readEntity methods copy a cursor row back. The column order in Properties,
 * the CREATE TABLE text, the bind indexes and the cursor offsets must all agree, since each is
 * written by position. The table has no primary key, so the key methods return null or false.
 */
package com.example.core.model.ListItem;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.example.core.model.DaoSession;

/** 
 * DAO for table "VaccineItem".
*/
public class VaccineItemDao extends AbstractDao<VaccineItem, Void> {

    /**
     * Table name as used in SQL. createTable and dropTable spell the same name inline, so renaming
     * means changing all three.
     */
    public static final String TABLENAME = "VaccineItem";

    /**
     * Properties of entity VaccineItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the
         * column name. The ordinal is the cursor offset readEntity adds to its base offset and is
         * one less than the bind index in bindValues. No property in this class is marked as a
         * key.
         */
        public final static Property ItemId = new Property(0, Integer.class, "itemId", false, "itemId");
        public final static Property Barcode = new Property(1, String.class, "barcode", false, "barcode");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property ShortName = new Property(3, String.class, "shortName", false, "shortName");
        public final static Property Description = new Property(4, String.class, "description", false, "description");
        public final static Property Brand = new Property(5, String.class, "brand", false, "brand");
        public final static Property ExpiryAfterOpening = new Property(6, Integer.class, "expiryAfterOpening", false, "expiryAfterOpening");
        public final static Property EnclosedQuantity = new Property(7, Integer.class, "enclosedQuantity", false, "enclosedQuantity");
        public final static Property Manufacturer = new Property(8, String.class, "manufacturer", false, "manufacturer");
        public final static Property ExpiryUnit = new Property(9, String.class, "expiryUnit", false, "expiryUnit");
        public final static Property DateEdited = new Property(10, String.class, "dateEdited", false, "dateEdited");
        public final static Property DateVoided = new Property(11, String.class, "dateVoided", false, "dateVoided");
    }


    public VaccineItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to AbstractDao along with the config.
     */
    public VaccineItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it when
        // the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is PRIMARY KEY or NOT NULL, so every column accepts null and SQLite keeps only
        // its implicit rowid to tell rows apart.
        db.execSQL("CREATE TABLE " + constraint + "\"VaccineItem\" (" + //
                "\"itemId\" INTEGER," + // 0: itemId
                "\"barcode\" TEXT," + // 1: barcode
                "\"name\" TEXT," + // 2: name
                "\"shortName\" TEXT," + // 3: shortName
                "\"description\" TEXT," + // 4: description
                "\"brand\" TEXT," + // 5: brand
                "\"expiryAfterOpening\" INTEGER," + // 6: expiryAfterOpening
                "\"enclosedQuantity\" INTEGER," + // 7: enclosedQuantity
                "\"manufacturer\" TEXT," + // 8: manufacturer
                "\"expiryUnit\" TEXT," + // 9: expiryUnit
                "\"dateEdited\" TEXT," + // 10: dateEdited
                "\"dateVoided\" TEXT);"); // 11: dateVoided
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VaccineItem\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VaccineItem entity) {
        // Clears values left from the previous entity, because a null field below is skipped
        // rather than bound. Without this, a reused statement would write the earlier entity's
        // value into that column.
        stmt.clearBindings();
 
        Integer itemId = entity.getItemId();
        if (itemId != null) {
            // Integer fields are unboxed and bound as longs, so an itemId of 42 is bound as the
            // long 42 at parameter 1.
            stmt.bindLong(1, itemId);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(6, brand);
        }
 
        Integer expiryAfterOpening = entity.getExpiryAfterOpening();
        if (expiryAfterOpening != null) {
            stmt.bindLong(7, expiryAfterOpening);
        }
 
        Integer enclosedQuantity = entity.getEnclosedQuantity();
        if (enclosedQuantity != null) {
            stmt.bindLong(8, enclosedQuantity);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(9, manufacturer);
        }
 
        String expiryUnit = entity.getExpiryUnit();
        if (expiryUnit != null) {
            stmt.bindString(10, expiryUnit);
        }
 
        String dateEdited = entity.getDateEdited();
        if (dateEdited != null) {
            stmt.bindString(11, dateEdited);
        }
 
        String dateVoided = entity.getDateVoided();
        if (dateVoided != null) {
            stmt.bindString(12, dateVoided);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, but for a plain Android SQLiteStatement. The
     * two overloads must be edited together or the two paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VaccineItem entity) {
        stmt.clearBindings();
 
        Integer itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(1, itemId);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(2, barcode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(6, brand);
        }
 
        Integer expiryAfterOpening = entity.getExpiryAfterOpening();
        if (expiryAfterOpening != null) {
            stmt.bindLong(7, expiryAfterOpening);
        }
 
        Integer enclosedQuantity = entity.getEnclosedQuantity();
        if (enclosedQuantity != null) {
            stmt.bindLong(8, enclosedQuantity);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(9, manufacturer);
        }
 
        String expiryUnit = entity.getExpiryUnit();
        if (expiryUnit != null) {
            stmt.bindString(10, expiryUnit);
        }
 
        String dateEdited = entity.getDateEdited();
        if (dateEdited != null) {
            stmt.bindString(11, dateEdited);
        }
 
        String dateVoided = entity.getDateVoided();
        if (dateVoided != null) {
            stmt.bindString(12, dateVoided);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and every row gets null as its key.
        return null;
    }    

    @Override
    public VaccineItem readEntity(Cursor cursor, int offset) {
        // Builds the entity through its thirteen-argument constructor, with offsets 0 to 11
        // mapping to the twelve columns. The extra itemType argument has no column and is always
        // null. For example, with base offset 3, barcode is read from cursor column 4 and
        // dateVoided from column 14. Each isNull check turns an SQL NULL into a Java null rather
        // than a number from getInt.
        VaccineItem entity = new VaccineItem( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // itemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // barcode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brand
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // expiryAfterOpening
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // enclosedQuantity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // manufacturer
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // expiryUnit
            null, // itemType (no column)
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dateEdited
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // dateVoided
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VaccineItem entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor form. No itemType
        // setter is called, so that field keeps whatever value the entity already held.
        entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setBarcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpiryAfterOpening(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEnclosedQuantity(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setManufacturer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExpiryUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDateEdited(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDateVoided(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Nothing is written back after an insert because there is no key field, and the rowId
     * argument goes unused.
     */
    @Override
    protected final Void updateKeyAfterInsert(VaccineItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(VaccineItem entity) {
        // Returns null for every entity, including a null one.
        return null;
    }

    @Override
    public boolean hasKey(VaccineItem entity) {
        // Always false, even when itemId is set, because itemId is not declared a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
