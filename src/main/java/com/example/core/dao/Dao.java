/*
 * Lazily builds one greenDAO session over the app database, opened through DbOpenHelper, and
 * caches it in a static field. The db helpers reach their tables through getSession.
 */
package com.example.core.dao;

import com.example.core.Core;
import com.example.core.model.DaoMaster;
import com.example.core.model.DaoSession;

public class Dao {
    private Dao() {

    }

    private static DaoSession ourInstance = null;

    private static final String DATABASE_NAME = "zm.db";

    /**
     * Synchronized so that concurrent first calls create only one helper and session; later calls
     * return the cached session.
     */
    public static synchronized DaoSession getSession() {
        if (ourInstance == null) {
            DbOpenHelper helper = new DbOpenHelper(Core.getInstance().getAppContext(), DATABASE_NAME);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
            ourInstance = daoMaster.newSession();
        }
        return ourInstance;
    }
}
