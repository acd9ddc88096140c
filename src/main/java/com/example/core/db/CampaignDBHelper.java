/*
 * Replaces the stored campaigns and campaign-vaccine links wholesale and reads campaigns back.
 * Each save first clears its table, then inserts the whole new list in one transaction. It returns
 * false only if the insert throws.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Campaign;
import com.example.core.model.CampaignVaccine;

import java.util.List;

public class CampaignDBHelper {
    private CampaignDBHelper() {
    }

    public static boolean saveCampaigns(List<Campaign> campaigns) {
        boolean isSaved = true;
        try {
            // The clear and the insert are separate steps. If the insert fails, the table stays
            // empty and false is returned.
            removeAllCampaigns();
            Dao.getSession().getCampaignDao().insertOrReplaceInTx(campaigns);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }

    public static boolean saveCampaignVaccines(List<CampaignVaccine> campaignVaccines) {
        boolean isSaved = true;
        try {
            removeAllCampaignVaccines();
            Dao.getSession().getCampaignVaccineDao().insertOrReplaceInTx(campaignVaccines);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }

    /**
     * Errors are printed and swallowed, so a failed clear is not visible to saveCampaigns.
     */
    public static void removeAllCampaigns() {
        try {
            Dao.getSession().getCampaignDao().deleteAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeAllCampaignVaccines() {
        try {
            Dao.getSession().getCampaignVaccineDao().deleteAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all campaigns in no requested order.
     */
    public static List<Campaign> getCampaigns() {
        return Dao.getSession().getCampaignDao().loadAll();
    }
}
