/*
 * Stores and looks up centres. saveCentres upserts by key and clears nothing, so centres missing
 * from a new list stay stored unless removeAllCenters runs first. Lookups go through the shared
 * session.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Centre;
import com.example.core.model.CentreDao;

import java.util.List;

public class CentreDBHelper {
    private CentreDBHelper() {
    }

    /**
     * @param centers
     * @return true if saved successfully
     */
    public static boolean saveCentres(List<Centre> centers) {
        boolean isSaved = true;
        try {

            // The whole list goes in one transaction; any exception makes the method return false.
            Dao.getSession().getCentreDao().insertOrReplaceInTx(centers);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }

    /**
     * @return list of full centres
     */
    public static List<Centre> getCentres() {
        return Dao.getSession().getCentreDao().loadAll();
    }

    /**
     * Matches the CentreId column against the argument. unique() returns null when no row matches
     * and throws when several do.
     */
    public static Centre getCentreByLocationId(long locationID) {
        return Dao.getSession().getCentreDao().queryBuilder().where(CentreDao.Properties.CentreId.eq(locationID))
                .unique();

    }

    /**
     * Matches each centre's LocationId against the given id, so several centres can be returned.
     */
    public static List<Centre> getCentresByUCs(long UcId) {
        return Dao.getSession().getCentreDao().queryBuilder().where(CentreDao.Properties.LocationId.eq(UcId)).list();
    }

    /**
     * Centre names must be unique in the table, or unique() throws.
     */
    public static Centre getCentreByName(String name) {
        return Dao.getSession().getCentreDao().queryBuilder().where(CentreDao.Properties.Name.eq(name))
                .unique();
    }

    public static void removeAllCenters() {
        try {
            // Failures are printed and ignored, so callers get no signal.
            Dao.getSession().getCentreDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
