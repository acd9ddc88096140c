/*
 * Maps Track objects to and from the keyless "track" table through greenDAO's AbstractDao. The
 * Properties ordinals, the bind indexes and the cursor offsets all follow one five-column order:
 * date, event, latitude, longitude, userId. bindValues fills insert statements and the readEntity
 * overloads turn cursor rows back into objects. The key methods return null or false because the
 * table declares no primary key, so any added or moved column must change all of these places
 * together.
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
 * DAO for table "track".
*/
public class TrackDao extends AbstractDao<Track, Void> {

    public static final String TABLENAME = "track";

    /**
     * Properties of entity Track.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 here is cursor offset+0 in readEntity and bind index 1 in bindValues; each
         * column name equals its field name.
         */
        public final static Property Date = new Property(0, String.class, "date", false, "date");
        public final static Property Event = new Property(1, String.class, "event", false, "event");
        public final static Property Latitude = new Property(2, String.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(3, String.class, "longitude", false, "longitude");
        public final static Property UserId = new Property(4, String.class, "userId", false, "userId");
    }


    public TrackDao(DaoConfig config) {
        super(config);
    }
    
    public TrackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable TEXT with no PRIMARY KEY, so rows have only SQLite's implicit
        // rowid, which this DAO never reads. With ifNotExists true the statement begins CREATE
        // TABLE IF NOT EXISTS and does nothing when the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"track\" (" + //
                "\"date\" TEXT," + // 0: date
                "\"event\" TEXT," + // 1: event
                "\"latitude\" TEXT," + // 2: latitude
                "\"longitude\" TEXT," + // 3: longitude
                "\"userId\" TEXT);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"track\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Track entity) {
        // Clearing comes first because a statement is reused across entities: a null field skips
        // its bind and must stay SQL NULL, not keep the previous entity's value.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            // SQLite parameters are 1-based, so each bind index is the property ordinal plus one;
            // for example, latitude has ordinal 2 and binds at 3.
            stmt.bindString(1, date);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(3, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(4, longitude);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Track entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android statement; change
        // both together or the two write paths store rows differently.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(3, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(4, longitude);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Track readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, e.g. 0 for a plain select of
        // this table; each isNull check turns SQL NULL into a Java null.
        Track entity = new Track( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // latitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Track entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEvent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Track entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Track entity) {
        return null;
    }

    @Override
    public boolean hasKey(Track entity) {
        // With no key, greenDAO has no identity for any Track, so rows can be picked out only by
        // queries on Properties.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
