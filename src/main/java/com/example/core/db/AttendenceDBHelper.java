/*
 * Static queries over attendance rows, where Status 1 marks a check-in and 0 a check-out.
 * IsUploadedSuccess 1 marks a row as uploaded. The setIsUploadedSuccess methods set that flag on
 * every row of one status, and the deleteAllUploaded methods match only rows carrying it. The
 * NotUploaded queries return rows whose flag is anything other than 1, including null. Each call
 * fetches the shared session from Dao.
 */
package com.example.core.db;

import com.example.core.common.DateTimeUtils;
import com.example.core.dao.Dao;
import com.example.core.model.Attendence;
import com.example.core.model.AttendenceDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendenceDBHelper {

    private AttendenceDBHelper() {

    }

    /**
     * Plain insert: it does not replace an existing row for the same user and day.
     */
    public static void saveAttendence(Attendence attendence) {
        Dao.getSession().getAttendenceDao().insert(attendence);
    }

    public static List<Attendence> getCheckInAttendance() {
        return Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(1)).list();
    }

    public static List<Attendence> getCheckOutAttendance() {
        return Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(0)).list();
    }

    /**
     * Matches today by formatting the current time as yyyy-MM-dd, so DateCreated must be stored in
     * that exact form. userId must be non-null because longValue is called on it. unique() returns
     * null when no row matches and throws when several do.
     */
    public static Attendence getTodaysCheckInByUserId(Integer userId) {
        Date todayDate = Calendar.getInstance().getTime();

        return Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(1), AttendenceDao.Properties.UserId.eq(userId.longValue()),
                        AttendenceDao.Properties.DateCreated
                                .eq(DateTimeUtils.DateToString(todayDate, "yyyy-MM-dd"))).unique();
    }

    /**
     * Same lookup as the check-in one, but with Status 0.
     */
    public static Attendence getTodaysCheckOutByUserId(Integer userId) {
        Date todayDate = Calendar.getInstance().getTime();
        return Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(0), AttendenceDao.Properties.UserId.eq(userId.longValue()),
                        AttendenceDao.Properties.DateCreated
                                .eq(DateTimeUtils.DateToString(todayDate, "yyyy-MM-dd"))).unique();
    }


    /**
     * Deletes every check-out row, whether uploaded or not.
     */
    public static void deleteAllCheckOut() {
        Dao.getSession().getAttendenceDao().deleteInTx(getCheckOutAttendance());
    }


    /**
     * Deletes every check-in row, whether uploaded or not.
     */
    public static void deleteAllCheckIns() {

        Dao.getSession().getAttendenceDao().deleteInTx(getCheckInAttendance());
    }

    /**
     * Removes only check-ins already flagged by setIsUploadedSuccessCheckin.
     */
    public static void deleteAllUploadedCheckIns() {
        List<Attendence> listCheckIn = Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(1), AttendenceDao.Properties.IsUploadedSuccess.eq(1)).list();
        Dao.getSession().getAttendenceDao().deleteInTx(listCheckIn);
    }

    /**
     * Removes only check-outs already flagged by setIsUploadedSuccessCheckout.
     */
    public static void deleteAllUploadedCheckOuts() {
        List<Attendence> listCheckOut = Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(0), AttendenceDao.Properties.IsUploadedSuccess.eq(1)).list();
        Dao.getSession().getAttendenceDao().deleteInTx(listCheckOut);
    }

    /**
     * Flags every check-in, including ones never returned by the NotUploaded query. Each row gets
     * its own update call.
     */
    public static void setIsUploadedSuccessCheckin() {
        List<Attendence> listCheckIn = Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(1)).list();
        for (int i = 0; i < listCheckIn.size(); i++) {
            listCheckIn.get(i).setIsUploadedSuccess(1);
            Dao.getSession().getAttendenceDao().update(listCheckIn.get(i));
        }
    }

    /**
     * Flags every check-out row as uploaded, with one update call per row.
     */
    public static void setIsUploadedSuccessCheckout() {
        List<Attendence> listCheckOut = Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(0)).list();
        for (int i = 0; i < listCheckOut.size(); i++) {
            listCheckOut.get(i).setIsUploadedSuccess(1);
            Dao.getSession().getAttendenceDao().update(listCheckOut.get(i));
        }

    }

    /**
     * whereOr is ANDed with the status condition, giving Status=1 AND (flag<>1 OR flag IS NULL).
     * The null branch is needed because <> is not true for NULL in SQL, so null rows would
     * otherwise be missed.
     */
    public static List<Attendence> getCheckInAttendanceNotUploaded() {
        return Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(1))
                .whereOr(AttendenceDao.Properties.IsUploadedSuccess.notEq(1),
                        AttendenceDao.Properties.IsUploadedSuccess.isNull()).list();
    }

    public static List<Attendence> getCheckOutAttendanceNotUploaded() {
        return Dao.getSession().getAttendenceDao().queryBuilder()
                .where(AttendenceDao.Properties.Status.eq(0))
                .whereOr(AttendenceDao.Properties.IsUploadedSuccess.notEq(1),
                        AttendenceDao.Properties.IsUploadedSuccess.isNull()).list();
    }

}
