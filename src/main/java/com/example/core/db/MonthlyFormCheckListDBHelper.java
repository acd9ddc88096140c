/*
 * Stores monthly form check records and reads them back through the shared session.
 * getMonthlyFormCheck finds the record that matches a user, a date and a form type together.
 */
package com.example.core.db;

import android.content.Context;

import com.example.core.dao.Dao;
import com.example.core.model.MonthlyFormCheck;
import com.example.core.model.MonthlyFormCheckDao;

import java.util.List;

public class MonthlyFormCheckListDBHelper {

    /**
     * The Context argument is not kept.
     */
    public MonthlyFormCheckListDBHelper(Context cxt) {
    }

    public boolean saveMonthlyFormCheck(MonthlyFormCheck monthlyFormCheck) {
        boolean isSaved = true;
        try {
            // Uses a plain insert rather than the insert-or-replace used by the metadata helpers.
            // Any exception yields false.
            Dao.getSession().getMonthlyFormCheckDao().insert(monthlyFormCheck);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public boolean saveMonthlyFormCheckList(List<MonthlyFormCheck> monthlyFormCheckList) {
        boolean isSaved = true;
        try {
            // The whole list goes through one transactional insert call, and any exception yields
            // false.
            Dao.getSession().getMonthlyFormCheckDao().insertInTx(monthlyFormCheckList);
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        return isSaved;
    }

    public List<MonthlyFormCheck> getMonthlyFormCheckList() {
        return Dao.getSession().getMonthlyFormCheckDao().loadAll();
    }

    /**
     * All three conditions must match together, and the query expects at most one such record.
     */
    public static MonthlyFormCheck getMonthlyFormCheck(int id, String date, String formType) {
        return Dao.getSession().getMonthlyFormCheckDao().queryBuilder().where(MonthlyFormCheckDao.Properties.UserID.eq(id),
                MonthlyFormCheckDao.Properties.FormDate.eq(date),MonthlyFormCheckDao.Properties.FormType.eq(formType)).unique();
    }
}
