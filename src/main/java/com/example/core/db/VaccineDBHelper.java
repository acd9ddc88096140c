/*
 * Static helpers store vaccines and pick them out by category. The VaccineEntity column separates
 * child and women compulsory vaccines, and a boolean flag marks supplementary ones. Campaign
 * vaccines come from a link table keyed by the campaign id in GlobalConstants. List queries are
 * returned as arrays sized to the result, and saving and clearing catch exceptions while the
 * queries do not.
 */
package com.example.core.db;

import com.example.core.common.GlobalConstants;
import com.example.core.dao.Dao;
import com.example.core.model.CampaignVaccine;
import com.example.core.model.CampaignVaccineDao;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineDao;

import java.util.ArrayList;
import java.util.List;

public class VaccineDBHelper {
    private VaccineDBHelper() {

    }

    public static boolean saveVaccines(List<Vaccine> vaccines) {
        boolean isSaved = true;
        try {
            Dao.getSession().getVaccineDao().insertOrReplaceInTx(vaccines);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }


    public static void removeAll() {
        try {
            Dao.getSession().getVaccineDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Vaccine[] getChildCompulsoryVaccines() {
        List<Vaccine> vaccList = Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.VaccineEntity.eq("CHILD_COMPULSORY")).list();
        // The array is sized from the list, so it has exactly one slot per result and is empty
        // when nothing matches.
        return vaccList.toArray(new Vaccine[vaccList.size()]);
    }

    public static Vaccine[] getWomenCompulsoryVaccines() {
        List<Vaccine> vaccList = Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.VaccineEntity.eq("WOMEN_COMPULSORY")).list();
        return vaccList.toArray(new Vaccine[vaccList.size()]);
    }

    public static Vaccine[] getSupplementaryVaccines() {
        List<Vaccine> vaccList = Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.IsSupplementary.eq(true)).list();
        return vaccList.toArray(new Vaccine[vaccList.size()]);
    }

    public static Vaccine[] getCampaignVaccines() {
        // Reads the link rows for GlobalConstants.CAMPAIGNN_ID, which must be non-null. It then
        // loads each vaccine by id with one query per link, keeping link-table order. For example,
        // three links give three lookups and an array of three entries.
        List<CampaignVaccine> campVaccList = Dao.getSession().getCampaignVaccineDao().queryBuilder().where
                (CampaignVaccineDao.Properties.CampaignId.eq(GlobalConstants.CAMPAIGNN_ID.longValue())).list();
        List<Vaccine> vaccList = new ArrayList<>();
        for (int i = 0; i < campVaccList.size(); i++) {
            Vaccine vaccine = Dao.getSession().getVaccineDao().queryBuilder().where
                    (VaccineDao.Properties.Id.eq(campVaccList.get(i).getVaccineId())).unique();
            vaccList.add(vaccine);
        }
        return vaccList.toArray(new Vaccine[vaccList.size()]);
    }

    /**
     * Both conditions apply, so an id whose row is not CHILD_COMPULSORY finds nothing.
     */
    public static Vaccine getChildCompulsoryVaccineById(Integer id) {
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.VaccineEntity.eq
                ("CHILD_COMPULSORY"), VaccineDao.Properties.Id.eq(id.longValue())).unique();
    }

    public static Vaccine getChildCompulsoryVaccineByName(String name) {
        // Matches the exact name within child compulsory vaccines and expects at most one row.
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.VaccineEntity.eq
                ("CHILD_COMPULSORY"), VaccineDao.Properties.Name.eq(name)).unique();
    }

    public static Vaccine getWomenCompulsoryVaccineById(Integer id) {
        // Like the child lookup, but restricted to WOMEN_COMPULSORY rows.
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.VaccineEntity.eq
                ("WOMEN_COMPULSORY"), VaccineDao.Properties.Id.eq(id.longValue())).unique();
    }

    public static Vaccine getVaccineById(Integer id) {
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.Id.eq(id.longValue()))
                .unique();
    }

    public static Vaccine getVaccineByName(String name) {
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.Name.eq(name))
                .unique();
    }

    public static Boolean isSupplementaryVaccine(String name) {
        // Requires a stored vaccine with that exact name. The boxed flag is returned as is.
        return getVaccineByName(name).isSupplementary();
    }

}
