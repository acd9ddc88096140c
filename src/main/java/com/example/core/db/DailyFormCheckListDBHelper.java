/*
 * Records which user has filled in the daily form on which date, and looks up one such record by
 * user and date. Saves report false instead of throwing.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.DailyFormCheck;
import com.example.core.model.DailyFormCheckDao;

import java.util.List;

public class DailyFormCheckListDBHelper {

    private DailyFormCheckListDBHelper() {

    }

    public static boolean saveDailyFormCheck(DailyFormCheck dailyFormCheck) {
        boolean isSaved = true;

        try {
            // A plain insert replaces nothing. If a second row for the same user and date exists,
            // the lookup's unique() throws.
            Dao.getSession().getDailyFormCheckDao().insert(dailyFormCheck);
        } catch (Exception ex) {
            isSaved = false;
            ex.printStackTrace();
        }
        return isSaved;
    }

    public static boolean saveDailyFormCheckList(List<DailyFormCheck> dailyFormChcekLists) {
        boolean isSaved = true;

        try {
            // Inserts the whole list in one transaction; any exception returns false.
            Dao.getSession().getDailyFormCheckDao().insertInTx(dailyFormChcekLists);
        } catch (Exception ex) {
            isSaved = false;
            ex.printStackTrace();
        }
        return isSaved;
    }

    public static List<DailyFormCheck> getDailyFormCheckList() {
        return Dao.getSession().getDailyFormCheckDao().loadAll();
    }

    /**
     * date must equal the stored FormDate text exactly; the result is null when no row matches.
     */
    public static DailyFormCheck getDailyFormCheckByIdAndDate(Integer vaccinator, String date) {
        DailyFormCheck FormCheck = Dao.getSession().getDailyFormCheckDao()
                .queryBuilder()
                .where(DailyFormCheckDao.Properties.UserID.eq(vaccinator),
                        DailyFormCheckDao.Properties.FormDate.eq(date))
                .unique();
        return FormCheck;
    }


}
