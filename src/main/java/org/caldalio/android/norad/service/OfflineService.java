/*
 * Fetches records for the user's centre, passing the last sync date, and saves them locally while
 * a notification shows progress. onHandleWork reads the sync preference and the Manual extra; a
 * manual run, the NETWORK schedule, or a next sync date of today or earlier leads to send. send
 * starts the request and blocks on the finished latch while the reply arrives on a callback and
 * SaveResponse saves the records on a pool thread. The no-update, failure and save-finished paths
 * each clear the running flag, stop the service and release the latch; only a full save moves the
 * sync dates.
 */
package org.caldalio.android.norad.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.core.Core;
import com.example.core.common.AppPreferences;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.ChildVaccineDBHelper;
import com.example.core.db.LocationDbHelper;
import com.example.core.db.WomenDBHelper;
import com.example.core.db.WomenVaccineDBHelper;
import com.example.core.db.ZeroImmDBHelper;
import com.example.core.model.Child;
import com.example.core.model.ChildVM;
import com.example.core.model.ChildVaccine;
import com.example.core.model.Location;
import com.example.core.model.OfflineResponse;
import com.example.core.model.Women;
import com.example.core.model.WomenVM;
import com.example.core.model.WomenVaccine;
import com.example.core.model.ZeroImm;
import com.example.core.model.ZeroImmVM;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.caldalio.android.norad.R;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class OfflineService extends JobIntentService {
    /**
     * Constants are compared by name with the sync_pref string, so a stored preference must spell
     * one of these names exactly.
     */
    public  enum Schedule{
        NETWORK,
        DAILY,
        WEEKLY,
        BI_WEEKLY
    }

    private Context mContext;
    private AppPreferences appPrefs;
    private String syncPref;

    /**
     * Set from each work intent's Manual extra; a manual run skips the schedule check and leaves
     * the next sync date alone.
     */
    private Boolean isManualBackup;

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    private int id = 1;
    private int lastPercent = 0;
    /**
     * Released when the sync's callbacks have done their work, so onHandleWork ends after them.
     */
    private volatile CountDownLatch finished = new CountDownLatch(1);

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Counts whole days from today to the stored ISO date and accepts only zero; an empty date
     * counts as today. Example: tomorrow's date gives 1, so false.
     */
    private boolean isSyncDay(String nextSyncDate) {
        LocalDate today = LocalDate.now();
        LocalDate SyncDate;
        if (!nextSyncDate.equals("")) {
            SyncDate = LocalDate.parse(nextSyncDate);
        } else {
            SyncDate = today;
        }
        int daysBetween = Days.daysBetween(today, SyncDate).getDays();
        return daysBetween == 0 ? true : false;
    }

    /**
     * A negative count means the stored date is already behind today, e.g. three days ago gives -3
     * and true; with isSyncDay this accepts any date up to today.
     */
    private boolean isSyncDayPassed(String nextSyncDate) {
        LocalDate today = LocalDate.now();
        LocalDate SyncDate;
        if (!nextSyncDate.equals("")) {
            SyncDate = LocalDate.parse(nextSyncDate);
        } else {
            SyncDate = today;
        }
        int daysBetween = Days.daysBetween(today, SyncDate).getDays();
        return daysBetween < 0 ? true : false;
    }

    /**
     * Runs only after a full save. Network or manual syncs record just today as the last sync;
     * scheduled ones also set the next sync date 1, 7 or 14 days ahead, e.g. WEEKLY today gives a
     * week from today. An unrecognised preference changes neither date.
     */
    private void reCalculateSyncDates() {
        LocalDate today = LocalDate.now();
        //if sync runs on network change or manually then do not touch next sync date
        if (syncPref.equals(String.valueOf(Schedule.NETWORK)) || isManualBackup) {
            appPrefs.saveLastSyncDate(String.valueOf(today));
        } else {
            //else Get sync pref value and set to next sync date based on it
            if (syncPref.equals(String.valueOf(Schedule.DAILY))) {
                appPrefs.saveLastSyncDate(String.valueOf(today));
                appPrefs.saveNextSyncDate(String.valueOf(today.plusDays(1)));
            } else if (syncPref.equals(String.valueOf(Schedule.WEEKLY))) {
                appPrefs.saveLastSyncDate(String.valueOf(today));
                appPrefs.saveNextSyncDate(String.valueOf(today.plusDays(7)));
            } else if (syncPref.equals(String.valueOf(Schedule.BI_WEEKLY))) {
                appPrefs.saveLastSyncDate(String.valueOf(today));
                appPrefs.saveNextSyncDate(String.valueOf(today.plusDays(14)));
            }
        }
    }

    /**
     * Saves women first, then children, then ZeroImm records, keeping one flag per record and
     * returning true only if every flag is set. When a record's info fails to save, its vaccines
     * are not saved and its flag is false. Exceptions reach SaveResponse, which reports them as a
     * failed save.
     */
    private boolean parseAndSaveResponse(OfflineResponse offlineResponse) throws Exception {
        // Starts empty so a response with a null ZeroImm list still saves the rest.
        List<ZeroImmVM> zeroImm = Collections.emptyList();

        List<ChildVM> childs = offlineResponse.getChildren();
        List<WomenVM> women = offlineResponse.getWomen();

        if (offlineResponse.getZeroImm() != null) {
            zeroImm = offlineResponse.getZeroImm();
        }
        // The record total sizes the flag array and is the progress maximum, while flagCounter
        // indexes the next flag across all three loops. Example: 2 women, 3 children and 1 ZeroImm
        // give 6 slots, filled 0 to 5.
        int maxVal = childs.size() + women.size() + zeroImm.size();
        boolean flags[] = new boolean[childs.size() + women.size() + zeroImm.size()];
        int flagCounter = 0;

        for (WomenVM womenVM : women) {
            Women womeninfo = womenVM.getWomeninfo();//women info
            List<WomenVaccine> womenVaccines = womenVM.getWomenVaccines(); // women vaccine  dose list

            getCityAndTownId(womeninfo);

            boolean isSavedWomenInfo = WomenDBHelper.saveWomen(womeninfo);

            if (isSavedWomenInfo) {
                flags[flagCounter] = WomenVaccineDBHelper.saveWomenVaccines(womenVaccines);
            } else {
                flags[flagCounter] = false;
            }
            flagCounter++;
            if (showupdate(flagCounter, maxVal)) {
                updateNotification("Saving Record " + flagCounter + "/" + maxVal + " in Local Storage", R.drawable.ic_save, maxVal, flagCounter);
            }
        }

        for (ChildVM childVM : childs) {
            Child child = childVM.getChildinfo();
            child.setDateOfBirth(DateTimeUtils.StringToDate(child.getDob(), null));

            List<ChildVaccine> childVaccines = childVM.getChildVaccines(); // child vaccine  dose list

            boolean isSavedChildInfo = ChildDBHelper.saveChild(child);

            if (isSavedChildInfo) {
                flags[flagCounter] = ChildVaccineDBHelper.saveChildVaccines(childVaccines);
            } else {
                flags[flagCounter] = false;
            }
            flagCounter++;
            if (showupdate(flagCounter, maxVal)) {
                updateNotification("Saving Record " + flagCounter + "/" + maxVal + " in Local Storage", R.drawable.ic_save, maxVal, flagCounter);
            }
        }

        for (ZeroImmVM zeroImmVM : zeroImm) {
            ZeroImm childzero = zeroImmVM.getChildinfo();
            childzero.setDateOfBirth(DateTimeUtils.StringToDate(childzero.getDob(), null));

            boolean isSavedZeroImmInfo = ZeroImmDBHelper.saveChild(childzero);
            if (isSavedZeroImmInfo) {
                // ZeroImm records carry no vaccine list, so the flag is just whether the record
                // saved.
                flags[flagCounter] = true;
            } else {
                flags[flagCounter] = false;
            }
            flagCounter++;
            if (showupdate(flagCounter, maxVal)) {
                updateNotification("Saving Record " + flagCounter + "/" + maxVal + " in Local Storage", R.drawable.ic_save, maxVal, flagCounter);
            }
        }
        boolean isSaved = checkAllSaved(flags);
        return isSaved;
    }

    /**
     * Reports only when the whole percent rises, which keeps notification updates to about 100.
     * Example: 3 of 7 gives 42 and 4 of 7 gives 57. lastPercent is reset at the start of each
     * sync.
     */
    private boolean showupdate(int flagCounter, int maxVal) {
        boolean showupdate = false;
        int percent = (int) ((float) flagCounter / maxVal * 100f);
        if (percent > lastPercent) {
            lastPercent = percent;
            showupdate = true;
        }
        return showupdate;
    }

    /**
     * Town is looked up by short name, then by full name; city only by short name. An ID is set
     * only when its lookup finds a location.
     */
    private void getCityAndTownId(Women womeninfo) {

        Location locationCity = null;
        Location locationTown = null;

        if (womeninfo.getAddress_town() != null) {

            locationTown = LocationDbHelper.getLocationByShortName(womeninfo.getAddress_town());

            if (locationTown == null) {
                locationTown = LocationDbHelper.getLocationByName(womeninfo.getAddress_town());
            }
        }
        if (womeninfo.getAddress_city() != null) {
            locationCity = LocationDbHelper.getLocationByShortName(womeninfo.getAddress_city());
        }
        if (locationCity != null) {
            int cityId = locationCity.getId().intValue();
            womeninfo.setAddress_city_id(cityId);
        }
        if (locationTown != null) {
            int townID = locationTown.getId().intValue();
            womeninfo.setAddress_town_id(townID);
        }
    }

    /**
     * Returns false at the first unsaved flag and true otherwise, including for an empty array.
     */
    private boolean checkAllSaved(boolean[] flags) {
        boolean allSaved = false;
        for (boolean flag : flags) {
            if (!flag) {
                return allSaved;
            }
        }
        return allSaved = true;
    }

    /**
     * Runs on the worker thread. Without login it only stops; otherwise it marks the service
     * running, resets the progress state and latch for this run, shows the notification, and
     * requests records for the centre from the last sync date.
     */
    private void send() {
        Map<String, String> keyValue = new HashMap<>();
        try {
            if (appPrefs.getLoginStatus()) {
                String lastSyncDate = appPrefs.getLastSyncDate();
                int centreID = appPrefs.getCentreID();
                Location location = LocationDbHelper.getLocationById(centreID);
                location.getParentId();

                DevicePreference.getInstance().setIsServiceRunning(true);
                lastPercent = 0;
                // A fresh latch for each run; volatile so the callbacks, which run on other
                // threads, see this one.
                finished = new CountDownLatch(1);
                createNotification();

                ApiService.getOfflineSync(lastSyncDate, String.valueOf(centreID), new OnResponseReceivedListener() {
                    @Override
                    public void onSuccessReceived(Object response) {
                        OfflineResponse offlineResponse = (OfflineResponse) response;
                        // parse data task
                        if (offlineResponse.getChildren() != null && offlineResponse.getChildren().size() == 0 && offlineResponse.getWomen() != null && offlineResponse.getWomen().size() == 0 && offlineResponse.getZeroImm() != null && offlineResponse.getZeroImm().size() == 0) {
                            updateNotification("No Updates Found", R.drawable.check_mark, 0, 0);
                            DevicePreference.getInstance().setIsServiceRunning(false);
                            stopSelf();
                            finished.countDown();
                        } else {
                            SaveResponse response2 = new SaveResponse(offlineResponse);
                            response2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }

                    @Override
                    public void onFailureReceived(String errorMessage, int responseCode) {
                        DevicePreference.getInstance().setIsServiceRunning(false);
                        updateNotification(errorMessage, R.drawable.invalid2, 0, 0);
                        stopSelf();
                        finished.countDown();
                    }
                });
                // The answer comes on the main thread and is saved on another, so wait for both.
                finished.await(10, TimeUnit.MINUTES);
            } else {
                Log.i("Sync Service", "User not logged in");
                stopSelf();
            }
        } catch (Exception ex) {
            Log.e("Error", " " + ex.getMessage());
        }
    }

    /**
     * Creates the builder that updateNotification reuses, so it must run before any update;
     * progress (0, 0, true) shows an indeterminate bar until counts are known.
     */
    private void createNotification() {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channel_id = EpiUtils.createNotificationChannelNoSound(this);
        mBuilder = new NotificationCompat
                .Builder(mContext, channel_id);
        mBuilder.setContentTitle("Offline Data Sync")
                .setContentText("Download in progress")
                .setSmallIcon(R.drawable.ic_synccc);
        mBuilder.setProgress(0, 0, true);
        mNotifyManager.notify(id, mBuilder.build());
    }

    /**
     * A max of 0 with indeterminate false removes the progress bar, as the result messages do.
     */
    private void updateNotification(String message, int icon, int maxVal, int currentVal) {
        mBuilder.setContentText(message).setSmallIcon(icon).setProgress(maxVal, currentVal, false);
        mNotifyManager.notify(id, mBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Stop Service", "onDestroy Called");
    }

    @Override
    protected void onHandleWork(@NonNull Intent workIntent) {
        mContext = this.getApplicationContext();
        Core.getInstance().setAppContext(mContext);

        appPrefs = new AppPreferences(mContext);
        syncPref = PreferenceManager.getDefaultSharedPreferences(this).getString("sync_pref", "");

        String nextSyncDate = appPrefs.getNextSyncDate();
        // Defaults to false, so an intent without the extra is treated as a scheduled run.
        isManualBackup = workIntent.getBooleanExtra("Manual", false);

        if (!isManualBackup) {
            if (syncPref.equals(String.valueOf(Schedule.NETWORK)) || isSyncDay(nextSyncDate) || isSyncDayPassed(nextSyncDate)) {
                send();
            } else {
                Log.i("SYNC", "SYNC NOT SCHEDULED TODAY");
                stopSelf();
            }
        } else {
            send();
        }
    }

    /**
     * Saves the records off the main thread and reports on it; its onPostExecute ends a sync that
     * had records.
     */
    public class SaveResponse extends AsyncTask<String, Void, Boolean> {

        private OfflineResponse offlineResponse;

        public SaveResponse(OfflineResponse offlineResponse) {
            this.offlineResponse = offlineResponse;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean isSaved = false;
            try {
                // A thrown exception leaves isSaved false, so it is reported like a partial save.
                isSaved = parseAndSaveResponse(offlineResponse);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return isSaved;
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);
            DevicePreference.getInstance().setIsServiceRunning(false);
            // Only a full save moves the sync dates; otherwise the last sync date stays, so the
            // next request passes the same date.
            if (flag) {
                // Cancelling and then notifying with the same ID posts the notification again, now
                // showing the result.
                mNotifyManager.cancel(id);
                updateNotification("Successfully Synced Data", R.drawable.check_mark, 0, 0);
                reCalculateSyncDates();
            } else {
                updateNotification("Can not synced Data Properly", R.drawable.invalid2, 0, 0);
            }
            stopSelf();
            // Released last, after the dates are saved, so a waiting onHandleWork resumes only
            // after this run's state is written.
            finished.countDown();
        }
    }
}
