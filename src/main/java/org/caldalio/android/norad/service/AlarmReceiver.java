/*
 * Restarts location tracking when its alarm fires, by setting the shared app context and queuing
 * TrackingService work.
 */
package org.caldalio.android.norad.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.example.core.Core;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, TrackingService.class);
        Core.getInstance().setAppContext(context);
        // Job ID 91 is the one each enqueue of TrackingService in this code uses.
        JobIntentService.enqueueWork(context, TrackingService.class, 91, serviceIntent);
    }
}
