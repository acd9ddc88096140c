/*
 * Records the device's location while the user is checked in today. onHandleWork opens
 * BackgroundDialogActivity when GPS is off, hands itself as the ISaveTrack to GoogleFusedLocation,
 * then holds the worker thread in a loop until the stopped latch is released or today's attendance
 * has a check-out. saveTrack stores each fix it is given as a Tracking event for the current user.
 */
package org.caldalio.android.norad.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.example.core.Core;
import com.example.core.common.DevicePreference;
import com.example.core.common.ISaveTrack;
import com.example.core.db.AttendenceDBHelper;
import com.example.core.db.TrackingDBHelper;
import com.example.core.model.Track;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.caldalio.android.norad.activities.BackgroundDialogActivity;
import org.caldalio.android.norad.utils.GoogleFusedLocation;

public class TrackingService extends JobIntentService implements ISaveTrack {

    private Context mContext;
    private GoogleFusedLocation googleFusedLocation;
    /**
     * Released when the service is stopped (check-out) or the system stops the work.
     */
    private final CountDownLatch stopped = new CountDownLatch(1);

    @Override
    public void saveTrack(double latitude, double longitude) {
        Track track = new Track();
        // The date is the Date's default toString text, not a fixed format.
        track.setDate(Calendar.getInstance().getTime().toString());
        track.setEvent("Tracking");
        track.setLatitude(String.valueOf(latitude));
        track.setLongitude(String.valueOf(longitude));
        track.setUserId(DevicePreference.getInstance().getUserId());
        TrackingDBHelper.saveTrack(track);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public boolean onStopCurrentWork() {
        stopped.countDown();
        return super.onStopCurrentWork();
    }

    @Override
    public void onDestroy() {
        // Counted down here too so a waiting loop ends; a further countDown on a released latch
        // does nothing.
        stopped.countDown();
        super.onDestroy();
        // Null when the service is destroyed before onHandleWork has run.
        if (googleFusedLocation != null) {
            googleFusedLocation.disconnect();
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        mContext = this.getApplicationContext();
        Core.getInstance().setAppContext(mContext);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(mContext, BackgroundDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        googleFusedLocation = new GoogleFusedLocation(this);
        googleFusedLocation.init(mContext, 60);

        // The fixes arrive on the main thread while this work lasts: until the service is stopped
        // or today's attendance is no longer a check-in. Meanwhile AlarmReceiver is kept an hour
        // ahead, so it brings tracking back only if the work ends before check-out.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT with request code 91 reuses one PendingIntent, so each set below
        // moves the same alarm instead of adding another.
        PendingIntent restart = PendingIntent.getBroadcast(mContext, 91, new Intent(mContext, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            do {
                // Passes come one minute apart, each pushing the alarm back to 60 minutes from
                // now.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(60), restart);
            } while (!stopped.await(1, TimeUnit.MINUTES) && isCheckedIn());
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the check-out test below still runs.
            Thread.currentThread().interrupt();
        }
        // Rechecked because the loop also ends on the latch, when the user may still be checked
        // in.
        if (!isCheckedIn()) {
            alarmManager.cancel(restart);
        }
    }

    /**
     * True only with a check-in and no check-out today for the stored user, whose ID must parse as
     * a decimal int.
     */
    private boolean isCheckedIn() {
        int userId = Integer.parseInt(DevicePreference.getInstance().getUserId());
        return AttendenceDBHelper.getTodaysCheckInByUserId(userId) != null
                && AttendenceDBHelper.getTodaysCheckOutByUserId(userId) == null;
    }
}
