package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ChildVaccine;
import com.example.core.model.ChildVaccineDao;

import java.util.List;

public class ChildVaccineDBHelper {

    private ChildVaccineDBHelper() {

    }

    /**
     * @param childVaccine
     * @return true if saved
     */
    public static boolean saveChildVaccine(ChildVaccine childVaccine) {
        boolean isSaved = true;
        Dao.getSession().getChildVaccineDao().insertOrReplace(childVaccine);
        return isSaved;
    }

    /**
     * @param childVaccines
     * @return true if saved
     */
    public static boolean saveChildVaccines(List<ChildVaccine> childVaccines) {
        boolean isSaved = true;
        try {
            Dao.getSession().getChildVaccineDao().insertOrReplaceInTx(childVaccines);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }

    /**
     * Get vaccines by child id
     *
     * @param id
     * @return vaccines
     */
    public static List<ChildVaccine> getVaccinesByChildID(long id) {
        return Dao.getSession().getChildVaccineDao()
                .queryBuilder()
                .where(ChildVaccineDao.Properties.ChildID.eq(id))
                .list();
    }

    /**
     * Get Vaccine by child id and vaccine id
     *
     * @param childId
     * @param vaccineId
     * @return vaccine
     */
    public static ChildVaccine getChildVaccineByID(long childId, String vaccineId) {
        return Dao.getSession().getChildVaccineDao()
                .queryBuilder()
                .where(ChildVaccineDao.Properties.ChildID.eq(childId),
                        ChildVaccineDao.Properties.VaccineID.eq(vaccineId))
                .unique();
    }

    /**
     * Delete all vaccines of the child
     *
     * @param id
     * @return true if deleted
     */
    public static boolean removeVaccinesByID(int id) {
        boolean isDelete = true;
        List<ChildVaccine> childVaccines = ChildVaccineDBHelper.getVaccinesByChildID(id);
        try {
            if (childVaccines.size() > 0) {
                Dao.getSession().getChildVaccineDao().deleteInTx(childVaccines);
            }
        } catch (Exception e) {
            isDelete = false;
            e.printStackTrace();
        }

        return isDelete;
    }

    /**
     * Update childVaccine
     *
     * @param childVaccine
     * @return true if updated
     */
    public static boolean updateChildVaccine(ChildVaccine childVaccine) {
        boolean isSaved = true;
        try {
            // The table has no key column, so the child's dose of this vaccine is replaced.
            Dao.getSession().getChildVaccineDao().queryBuilder()
                    .where(ChildVaccineDao.Properties.ChildID.eq(childVaccine.getChildID()),
                            ChildVaccineDao.Properties.VaccineID.eq(childVaccine.getVaccineID()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            Dao.getSession().getChildVaccineDao().insert(childVaccine);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }

        return isSaved;
    }
}
