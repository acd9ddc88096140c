/*
 * Static helpers save, clear and read VaccineGapType rows through the shared session.
 * MetaDataHelper clears and refills this table during a metadata refresh.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.VaccineGapType;
import com.example.core.model.VaccineGapTypeDao;

import java.util.List;

public class VaccineGapTypeDBHelper {

    private VaccineGapTypeDBHelper() {

    }

    public static boolean saveVaccineGapTypes(List<VaccineGapType> vaccineGapTypes) {
        boolean isSaved = true;
        try {
            // Rows with existing keys are replaced. Returns false if the batch throws.
            Dao.getSession().getVaccineGapTypeDao().insertOrReplaceInTx(vaccineGapTypes);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static void removeAll() {
        try {
            Dao.getSession().getVaccineGapTypeDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<VaccineGapType> getAllGapTypes() {
        return Dao.getSession().getVaccineGapTypeDao().loadAll();
    }

    public static VaccineGapType getGapTypesById(Integer id) {
        // id must be non-null because it is unboxed to long for the key comparison.
        return Dao.getSession().getVaccineGapTypeDao().queryBuilder().where(VaccineGapTypeDao.Properties.Id.eq(id.longValue())).unique();
    }
}
