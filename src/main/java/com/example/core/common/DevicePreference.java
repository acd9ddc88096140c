package com.example.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.core.Core;

/**
 * The logged-in vaccinator's details and attendance dates, read through the application context
 * that Core holds. The two service-running flags live in memory only, so a crash can not leave
 * them set.
 */
public class DevicePreference {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_VACCINATOR_TYPE = "vaccinator_type";
    private static final String KEY_CHECK_IN_DATE = "check_in_date";
    private static final String KEY_CHECK_OUT_ATTENDANCE_DATE = "check_out_attendance_date";

    private static DevicePreference instance;
    private static boolean isServiceRunning = false;
    private static boolean isUserServiceRunning = false;

    private DevicePreference() {
    }

    public static synchronized DevicePreference getInstance() {
        if (instance == null) {
            instance = new DevicePreference();
        }
        return instance;
    }

    /**
     * Core's context must be set first (App.onCreate does it).
     */
    private SharedPreferences getPreferences() {
        return Core.getInstance().getAppContext().getSharedPreferences(AppPreferences.PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        getPreferences().edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * A numeric string, "0" before anyone has logged in.
     */
    public String getUserId() {
        return getPreferences().getString(KEY_USER_ID, "0");
    }

    public void setVaccinatorType(String vaccinatorType) {
        getPreferences().edit().putString(KEY_VACCINATOR_TYPE, vaccinatorType).apply();
    }

    public String getVaccinatorType() {
        return getPreferences().getString(KEY_VACCINATOR_TYPE, "");
    }

    /**
     * Stored under the same key as AppPreferences' centre id, so both always agree.
     */
    public void setVaccinationCenter(int locationId) {
        getPreferences().edit().putInt(AppPreferences.KEY_CENTRE_ID, locationId).apply();
    }

    public int getVaccinationCenter() {
        return getPreferences().getInt(AppPreferences.KEY_CENTRE_ID, 0);
    }

    public void setCheckInDate(String date) {
        getPreferences().edit().putString(KEY_CHECK_IN_DATE, date).apply();
    }

    public String getCheckInDate() {
        return getPreferences().getString(KEY_CHECK_IN_DATE, "");
    }

    public void setCheckOutAttendanceDate(String date) {
        getPreferences().edit().putString(KEY_CHECK_OUT_ATTENDANCE_DATE, date).apply();
    }

    public boolean getIsServiceRunning() {
        return isServiceRunning;
    }

    public void setIsServiceRunning(boolean running) {
        isServiceRunning = running;
    }

    public boolean getIsUserServiceRunning() {
        return isUserServiceRunning;
    }

    public void setIsUserServiceRunning(boolean running) {
        isUserServiceRunning = running;
    }
}
