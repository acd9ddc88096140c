/*
 * Maps User objects to the "user" table through greenDAO's AbstractDao, with mappedId as the Long
 * primary key. bindValues writes entity fields into statement parameters, and readKey and the
 * readEntity overloads read cursor rows back. getKey, hasKey and updateKeyAfterInsert let greenDAO
 * track which objects already have a row. The Properties ordinals, the 1-based bind indexes and
 * the cursor offsets must keep the same five-column order.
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
 * DAO for table "user".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "user";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument, true, marks mappedId as the primary key; ordinal 2, centreId, is a
         * primitive int and so has no null handling anywhere.
         */
        public final static Property MappedId = new Property(0, Long.class, "mappedId", true, "mappedId");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property CentreId = new Property(2, int.class, "centreId", false, "centreId");
        public final static Property Password = new Property(3, String.class, "password", false, "password");
        public final static Property VaccinatorType = new Property(4, String.class, "vaccinatorType", false, "vaccinatorType");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // mappedId declared INTEGER PRIMARY KEY is SQLite's rowid, so inserting without a mappedId
        // makes SQLite pick one; centreId is NOT NULL to match the primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
                "\"mappedId\" INTEGER PRIMARY KEY ," + // 0: mappedId
                "\"username\" TEXT," + // 1: username
                "\"centreId\" INTEGER NOT NULL ," + // 2: centreId
                "\"password\" TEXT," + // 3: password
                "\"vaccinatorType\" TEXT);"); // 4: vaccinatorType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing is needed because the statement is reused: a null mappedId, username, password
        // or vaccinatorType skips its bind and must reach SQLite as NULL, not as the previous
        // user's value.
        stmt.clearBindings();
 
        Long mappedId = entity.getMappedId();
        if (mappedId != null) {
            stmt.bindLong(1, mappedId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        // Always bound, because an int cannot be null; a User never given a centre is stored with
        // 0.
        stmt.bindLong(3, entity.getCentreId());
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String vaccinatorType = entity.getVaccinatorType();
        if (vaccinatorType != null) {
            stmt.bindString(5, vaccinatorType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirror of the DatabaseStatement overload for a raw Android statement; keep both in step.
        stmt.clearBindings();
 
        Long mappedId = entity.getMappedId();
        if (mappedId != null) {
            stmt.bindLong(1, mappedId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindLong(3, entity.getCentreId());
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String vaccinatorType = entity.getVaccinatorType();
        if (vaccinatorType != null) {
            stmt.bindString(5, vaccinatorType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and gives null when the row's mappedId is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Column offset+2 is read with getInt and no null check, since the table forbids NULL
        // there.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mappedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.getInt(offset + 2), // centreId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // vaccinatorType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setMappedId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCentreId(cursor.getInt(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVaccinatorType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // After an insert greenDAO passes the rowid SQLite used, and since mappedId is that rowid,
        // writing it back makes the object match its row. For example, a user inserted without an
        // id whose row got rowid 12 now returns 12 from getMappedId.
        entity.setMappedId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getMappedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A User counts as already saved exactly when mappedId is non-null; this does not check
        // that a row with that key exists.
        return entity.getMappedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
