/*
 * Deletes uploaded attendance rows when the delayed broadcast scheduled by UploaderAttendance
 * arrives; the deleteKey extra chooses check-ins or check-outs.
 */
package org.caldalio.android.norad.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.core.db.AttendenceDBHelper;

public class AttendanceDeleteReciever extends BroadcastReceiver {

    /**
     * These extra keys and event names must match the strings UploaderAttendance puts into its
     * delete intent.
     */
    public static final String TODAY_DATE = "todayDate";
    public static final String CHECK_IN = "checkInEvent";
    public static final String CHECK_OUT = "checkOutEvent";
    public static final String DELETE_KEY = "deleteKey";

    @Override
    public void onReceive(Context context, Intent intent) {
        //get data
        if (intent.getExtras() != null) {
            String todayDate = intent.getExtras().getString(TODAY_DATE);
            String deleteKey = intent.getExtras().getString(DELETE_KEY);
            // An intent lacking either extra, or whose key is neither event name, deletes nothing.
            if (todayDate != null && deleteKey != null) {
                if (deleteKey.equals(CHECK_IN)) {
                    AttendenceDBHelper.deleteAllUploadedCheckIns();
                } else if (deleteKey.equals(CHECK_OUT)) {
                    AttendenceDBHelper.deleteAllUploadedCheckOuts();
                }
            }
        }
    }
}
