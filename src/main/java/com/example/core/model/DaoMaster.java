/*
 * Sets up the greenDAO database layer: it fixes the schema version, creates or drops every entity
 * table, and registers each DAO class so sessions can be opened over one Database. Callers open a
 * Database through an OpenHelper or DevOpenHelper, wrap it in a DaoMaster, then call newSession to
 * get a DaoSession built from the registered configs. The helpers hook the Android open-helper
 * create and upgrade callbacks: creation builds all tables, and the dev helper's upgrade drops and
 * rebuilds them.
 */
package com.example.core.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.core.model.ListItem.VaccineItemDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and to AbstractDaoMaster; raising it makes an existing database at
     * a lower version go through onUpgrade on next open, for example 5 to 6.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO listed here must also appear in dropAllTables and in the constructor's
        // registrations; a DAO registered without its table would find no table to query.
        AttendenceDao.createTable(db, ifNotExists);
        CampaignDao.createTable(db, ifNotExists);
        CentreDao.createTable(db, ifNotExists);
        ChildDao.createTable(db, ifNotExists);
        ChildVaccineDao.createTable(db, ifNotExists);
        DailyFormCheckDao.createTable(db, ifNotExists);
        ILRPayloadDao.createTable(db, ifNotExists);
        VaccineItemDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        LocationTypeDao.createTable(db, ifNotExists);
        MonthlyFormCheckDao.createTable(db, ifNotExists);
        ProgramParamsDao.createTable(db, ifNotExists);
        SyncableFormDao.createTable(db, ifNotExists);
        TrackDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        VaccineDao.createTable(db, ifNotExists);
        VaccineGapDao.createTable(db, ifNotExists);
        VaccineGapTypeDao.createTable(db, ifNotExists);
        VaccinePrerequisiteDao.createTable(db, ifNotExists);
        WomenDao.createTable(db, ifNotExists);
        WomenVaccineDao.createTable(db, ifNotExists);
        CampaignVaccineDao.createTable(db, ifNotExists);
        ZeroImmDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AttendenceDao.dropTable(db, ifExists);
        CampaignDao.dropTable(db, ifExists);
        CentreDao.dropTable(db, ifExists);
        ChildDao.dropTable(db, ifExists);
        ChildVaccineDao.dropTable(db, ifExists);
        DailyFormCheckDao.dropTable(db, ifExists);
        ILRPayloadDao.dropTable(db, ifExists);
        VaccineItemDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        LocationTypeDao.dropTable(db, ifExists);
        MonthlyFormCheckDao.dropTable(db, ifExists);
        ProgramParamsDao.dropTable(db, ifExists);
        SyncableFormDao.dropTable(db, ifExists);
        TrackDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        VaccineDao.dropTable(db, ifExists);
        VaccineGapDao.dropTable(db, ifExists);
        VaccineGapTypeDao.dropTable(db, ifExists);
        VaccinePrerequisiteDao.dropTable(db, ifExists);
        WomenDao.dropTable(db, ifExists);
        WomenVaccineDao.dropTable(db, ifExists);
        CampaignVaccineDao.dropTable(db, ifExists);
        ZeroImmDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens through DevOpenHelper, so a schema version change wipes every table before this
        // session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates, so both
        // constructors share one registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig per DAO into daoConfigMap, which newSession hands to
        // every DaoSession; an unregistered DAO is not available from sessions.
        registerDaoClass(AttendenceDao.class);
        registerDaoClass(CampaignDao.class);
        registerDaoClass(CentreDao.class);
        registerDaoClass(ChildDao.class);
        registerDaoClass(ChildVaccineDao.class);
        registerDaoClass(DailyFormCheckDao.class);
        registerDaoClass(ILRPayloadDao.class);
        registerDaoClass(VaccineItemDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(LocationTypeDao.class);
        registerDaoClass(MonthlyFormCheckDao.class);
        registerDaoClass(ProgramParamsDao.class);
        registerDaoClass(SyncableFormDao.class);
        registerDaoClass(TrackDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(VaccineDao.class);
        registerDaoClass(VaccineGapDao.class);
        registerDaoClass(VaccineGapTypeDao.class);
        registerDaoClass(VaccinePrerequisiteDao.class);
        registerDaoClass(WomenDao.class);
        registerDaoClass(WomenVaccineDao.class);
        registerDaoClass(CampaignVaccineDao.class);
        registerDaoClass(ZeroImmDao.class);
    }
    
    public DaoSession newSession() {
        // Session identity scope makes repeated loads of the same row within one session return
        // the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick the identity scope, for example a scope that skips caching, over the
     * same registered configs.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * The schema version is fixed here, so every helper reports SCHEMA_VERSION to Android when
         * deciding between create and upgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Called only for a new database file, so ifNotExists is false and a leftover table
            // would make the CREATE fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // All rows are lost: a device at version 4 running a build at version 5 gets empty
            // tables at version 5.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so tables missing from the old schema do not stop the drop, and
            // dropping must come before onCreate because its CREATE statements fail on existing
            // tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
