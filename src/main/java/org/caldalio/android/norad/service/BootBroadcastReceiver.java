package org.caldalio.android.norad.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.example.core.common.AttendanceStatus;
import com.example.core.common.EpiUtils;

/**
 * Restarts location tracking after a reboot, but only when today's attendance shows a check-in.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    //the BroadcastReceiver that listens for boot complete and other potential events that require your app to restart
    static final String ACTION = "android.intent.action.BOOT_COMPLETED";
    private Intent serviceIntent;

    @Override
    public void onReceive(final Context context, Intent intent) {
        //check if check in or not. If yes then start service
        EpiUtils.checkTodayAttendance(new AttendanceStatus() {
            @Override
            public void checkInStatus() {
                serviceIntent = new Intent(context, TrackingService.class);
                // Same job id 91 as AlarmReceiver, so both share one TrackingService queue.
                JobIntentService.enqueueWork(context, TrackingService.class, 91, serviceIntent);
            }

            @Override
            public void checkOutStatus() {
                //do nothing
            }

            @Override
            public void noStatus() {
                // Nothing is started without a check-in for today.
                Log.v("bootTag", "not Check In");
            }
        });
    }
}
