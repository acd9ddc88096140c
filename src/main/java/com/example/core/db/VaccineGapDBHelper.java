/*
 * Static helpers save, clear and read VaccineGap rows through the shared session. Rows are tied to
 * a vaccine through VaccineId and selected by the TypeId argument against the VaccineGapId column.
 * MetaDataHelper clears and refills this table during a refresh.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineGapDao;

import java.util.List;

public class VaccineGapDBHelper {

    private VaccineGapDBHelper() {
    }

    public static boolean saveVaccineGaps(List<VaccineGap> vaccineGaps) {
        boolean isSaved = true;
        try {
            // Rows with existing keys are replaced. Returns false if the batch throws.
            Dao.getSession().getVaccineGapDao().insertOrReplaceInTx(vaccineGaps);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public static void removeAll() {
        try {
            Dao.getSession().getVaccineGapDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static VaccineGap[] getAllGaps() {
        List<VaccineGap> vaccineGap = Dao.getSession().getVaccineGapDao().loadAll();
        return vaccineGap.toArray(new VaccineGap[vaccineGap.size()]);
    }

    public static VaccineGap[] getGapsForVaccine(Vaccine vaccine) {
        List<VaccineGap> vaccineGap = Dao.getSession().getVaccineGapDao().queryBuilder().where
                (VaccineGapDao.Properties.VaccineId.eq(vaccine.getId().intValue())).list();
        return vaccineGap.toArray(new VaccineGap[vaccineGap.size()]);
    }
    public static VaccineGap getGapsForVaccineByTypeId(Vaccine vaccine, Integer TypeId) {
        // Matches on both the vaccine and TypeId compared with VaccineGapId, and expects at most
        // one row for that pair.
        return Dao.getSession().getVaccineGapDao().queryBuilder().where
                (VaccineGapDao.Properties.VaccineId.eq(vaccine.getId().intValue()),
                 VaccineGapDao.Properties.VaccineGapId.eq(TypeId)).unique();
    }
}
