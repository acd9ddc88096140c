/*
 * Saves, lists and removes WomenVaccine rows, keyed to a woman through the WomenID column. Save
 * and remove methods catch any exception, print it and return false. Reads let exceptions through.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.WomenVaccine;
import com.example.core.model.WomenVaccineDao;

import java.util.List;

/**
 * Our Women vaccines database helper class
 */
public class WomenVaccineDBHelper {

    private WomenVaccineDBHelper() {}

    /**
     * Save specified vaccine
     *
     * @param womenVaccine our vaccine object
     * @return boolean  true or false depending on the result
     */
    public static boolean saveWomenVaccine(WomenVaccine womenVaccine) {
        boolean isSaved = true;

        try{
            // insertOrReplace overwrites a row whose key already exists instead of failing.
            Dao.getSession().getWomenVaccineDao().insertOrReplace(womenVaccine);
        }
        catch (Exception e){
            e.printStackTrace();
            isSaved =false;
        }
        return isSaved;
    }

    public static boolean saveWomenVaccines(List<WomenVaccine> womenVaccines) {
        boolean isSaved = true;

        try{
            // The whole list is written in one transaction.
            Dao.getSession().getWomenVaccineDao().insertOrReplaceInTx(womenVaccines);
        }
        catch (Exception e){
            e.printStackTrace();
            isSaved =false;
        }
        return isSaved;
    }

    public static List<WomenVaccine> getWomenVaccinesByID(long id){
        // id is a long to match the WomenID column.
        return Dao.getSession().getWomenVaccineDao().queryBuilder().where(WomenVaccineDao.Properties.WomenID.eq(id)).list();
    }


    /**
     * Removal first loads every row for this woman, then deletes them in one transaction. A null
     * id throws inside the try when longValue() is called, so the method returns false. An id with
     * no rows deletes nothing and returns true.
     */
    public static boolean removeVaccinesByID(Integer id) {
        boolean isSaved = true;
        try {
            List<WomenVaccine> vaccines = Dao.getSession().getWomenVaccineDao().queryBuilder().where(WomenVaccineDao.Properties.WomenID.eq(id.longValue())).list();
            Dao.getSession().getWomenVaccineDao().deleteInTx(vaccines);
        }catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

}
