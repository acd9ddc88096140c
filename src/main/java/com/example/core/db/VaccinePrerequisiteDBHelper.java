/*
 * Reads and writes VaccinePrerequisite rows, each linking a vaccine (VaccineId) to the vaccine it
 * requires (VaccinePrerequisiteId). Lookups go in either direction: by VaccineId to find what a
 * vaccine needs, or by VaccinePrerequisiteId to find what follows it. The single-result lookups
 * resolve the linked id to a Vaccine through VaccineDBHelper. The array lookups return the raw
 * rows.
 */
package com.example.core.db;

import android.content.Context;

import com.example.core.dao.Dao;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccinePrerequisite;
import com.example.core.model.VaccinePrerequisiteDao;

import java.util.List;

public class VaccinePrerequisiteDBHelper {

    private VaccinePrerequisiteDBHelper() {
    }

    public static boolean saveVaccinePrerequisite(List<VaccinePrerequisite> vaccinePrerequisites) {
        boolean isSaved = true;
        try {
            // insertOrReplace means saving a row whose key already exists overwrites it rather
            // than failing the batch.
            Dao.getSession().getVaccinePrerequisiteDao().insertOrReplaceInTx(vaccinePrerequisites);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static void removeAll() {
        try {
            // A failed delete is only printed, so callers cannot tell whether the table was
            // cleared.
            Dao.getSession().getVaccinePrerequisiteDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<VaccinePrerequisite> getAllPrerequisites() {
        List<VaccinePrerequisite> vaccinePrerequisites = Dao.getSession().getVaccinePrerequisiteDao().loadAll();
        return vaccinePrerequisites;
    }

    /**
     * Finds the row whose VaccineId is id and returns the vaccine it requires. unique() throws if
     * several rows match and gives null if none do.
     */
    public static Vaccine getPrerequisiteVaccineById(long id) {
        VaccinePrerequisite prerequisite = Dao.getSession().getVaccinePrerequisiteDao().
                queryBuilder().
                where(VaccinePrerequisiteDao.Properties.VaccineId.eq(Long.valueOf(id))).
                unique();
        if (prerequisite != null) {
            // The stored id is narrowed with intValue() before the lookup, so ids beyond the int
            // range wrap to a different number.
            return VaccineDBHelper.getVaccineById(prerequisite.getVaccinePrerequisiteId().intValue());
        }
        return null;
    }

    /**
     * This is the reverse of the previous lookup: it finds the row naming id as the required
     * vaccine and returns the vaccine that requires it. unique() throws if two vaccines require
     * the same one.
     */
    public static Vaccine getNextVaccineById(long id) {
        VaccinePrerequisite prerequisite = Dao.getSession().getVaccinePrerequisiteDao().
                queryBuilder().
                where(VaccinePrerequisiteDao.Properties.VaccinePrerequisiteId.eq(Long.valueOf(id))).
                unique();
        if (prerequisite != null) {
            return VaccineDBHelper.getVaccineById(prerequisite.getVaccineId().intValue());
        }
        return null;
    }

    /**
     * Lists every row in which the given vaccine is the prerequisite, giving the vaccines that may
     * follow it. The result is an empty array when there are none.
     */
    public static VaccinePrerequisite[] getNextRequireVaccineByTargetVaccine(Vaccine vaccine) {
        List<VaccinePrerequisite> prerequisite = Dao.getSession().getVaccinePrerequisiteDao().
                queryBuilder().
                where(VaccinePrerequisiteDao.Properties.VaccinePrerequisiteId.eq(vaccine.getId())).
                list();
        return prerequisite.toArray(new VaccinePrerequisite[prerequisite.size()]);
    }

    public static VaccinePrerequisite[] getPrerequisiteVaccineByTargetVaccine(Vaccine vaccine, Context context) {
        // Matches on VaccineId, so the rows returned describe what the given vaccine requires. One
        // vaccine may have several.
        List<VaccinePrerequisite> prerequisite = Dao.getSession().getVaccinePrerequisiteDao().
                queryBuilder().
                where(VaccinePrerequisiteDao.Properties.VaccineId.eq(vaccine.getId())).
                list();

        return prerequisite.toArray(new VaccinePrerequisite[prerequisite.size()]);
    }
}
