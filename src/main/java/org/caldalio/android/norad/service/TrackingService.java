package org.caldalio.android.norad.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.example.core.Core;
import com.example.core.common.DevicePreference;
import com.example.core.common.ISaveTrack;
import com.example.core.db.TrackingDBHelper;
import com.example.core.model.Track;

import java.util.Calendar;

import org.caldalio.android.norad.utils.GoogleFusedLocation;

/**
 * Receives location fixes from GoogleFusedLocation through ISaveTrack. Each fix is stored as a
 * Tracking record for the current user.
 */
public class TrackingService extends JobIntentService implements ISaveTrack {

    private Context mContext;
    private GoogleFusedLocation googleFusedLocation;

    @Override
    public void saveTrack(double latitude, double longitude) {
        Track track = new Track();
        // The date is stored as Date.toString text in the device's local time zone.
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
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no work was handled, so there is nothing to disconnect.
        if (googleFusedLocation != null) {
            googleFusedLocation.disconnect();
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        mContext = this.getApplicationContext();
        Core.getInstance().setAppContext(mContext);
        googleFusedLocation = new GoogleFusedLocation(this);
        googleFusedLocation.init(mContext, 60);
    }
}
