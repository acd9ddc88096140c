package com.example.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login state, sync dates and the centre used by the offline sync, kept in the app's own
 * preference file. Dates are stored as yyyy-MM-dd text.
 */
public class AppPreferences {

    /**
     * Shared with DevicePreference, so the centre id read here is the one DevicePreference holds.
     */
    static final String PREFS_NAME = "epi_app_preferences";
    static final String KEY_CENTRE_ID = "centre_id";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_LAST_SYNC_DATE = "last_sync_date";
    private static final String KEY_NEXT_SYNC_DATE = "next_sync_date";
    private static final String KEY_LAST_USER_SYNC_DATE = "last_user_sync_date";
    /**
     * The value a fresh database is reset to, so the first sync fetches everything.
     */
    private static final String DEFAULT_LAST_SYNC_DATE = "2012-01-01";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setLoginStatus(boolean isLoggedIn) {
        preferences.edit().putBoolean(KEY_LOGIN_STATUS, isLoggedIn).apply();
    }

    public boolean getLoginStatus() {
        return preferences.getBoolean(KEY_LOGIN_STATUS, false);
    }

    public void saveLastSyncDate(String date) {
        preferences.edit().putString(KEY_LAST_SYNC_DATE, date).apply();
    }

    public String getLastSyncDate() {
        return preferences.getString(KEY_LAST_SYNC_DATE, DEFAULT_LAST_SYNC_DATE);
    }

    public void saveNextSyncDate(String date) {
        preferences.edit().putString(KEY_NEXT_SYNC_DATE, date).apply();
    }

    /**
     * Empty, never null, when no next sync date has been stored.
     */
    public String getNextSyncDate() {
        return preferences.getString(KEY_NEXT_SYNC_DATE, "");
    }

    public void saveLastUserSyncDate(String date) {
        preferences.edit().putString(KEY_LAST_USER_SYNC_DATE, date).apply();
    }

    public void saveCentreID(int centreId) {
        preferences.edit().putInt(KEY_CENTRE_ID, centreId).apply();
    }

    public int getCentreID() {
        return preferences.getInt(KEY_CENTRE_ID, 0);
    }
}
