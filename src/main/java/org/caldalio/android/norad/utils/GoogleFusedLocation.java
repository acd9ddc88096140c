/*
 * Wraps a GoogleApiClient to receive fused location updates at a fixed interval given in minutes.
 * It keeps the newest fix for getCurrentLocation and passes each fix to the ISaveTrack callback
 * when that callback is a TrackingService. init must run before checkForHighAccuracy, connect or
 * disconnect, because it builds the request and client they use. Once connected, onConnected
 * subscribes to updates and seeds the stored location from the last known fix.
 */
package org.caldalio.android.norad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.example.core.common.ISaveTrack;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.caldalio.android.norad.service.TrackingService;

public class GoogleFusedLocation implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;
    private LocationRequest request;
    private Location location;
    private ISaveTrack iSaveTrack;

    public GoogleFusedLocation(ISaveTrack iSaveTrack) {
        this.iSaveTrack = iSaveTrack;
    }

    /**
     * Without a callback, iSaveTrack stays null, so fixes are stored but not passed on.
     */
    public GoogleFusedLocation() {
    }

    /**
     * Only the first call has an effect; later calls with a different interval are ignored. An
     * interval of 5 gives 5*60*1000 = 300000 ms. This is int arithmetic, so values above 35791
     * overflow.
     */
    public void init(Context context, int interval) {
        if (apiClient == null) {
            request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(interval * 60 * 1000)
                    .setFastestInterval(interval * 60 * 1000);

            apiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            apiClient.connect();
        }
    }

    public void checkForHighAccuracy(Activity activity) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(request);
        builder.setAlwaysShow(true);

        // Needs init to have run, otherwise request and apiClient are still null.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED is acted on; success and every other status code do
                // nothing. The activity receives the user's answer under request code 1000.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            activity.startIntentSenderForResult(status.getResolution().getIntentSender(), 1000, null, 0,
                                    0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            //Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns null until a fix arrives, because getLastLocation can also return null.
     */
    public Location getCurrentLocation() {
        return location;
    }

    private void setCurrentLocation(Location location) {
        this.location = location;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("Fused Location", "onConnected");
        // Updates can be requested only once connected, which is why they are started here and not
        // in init.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, new CustomLocationListener());
        location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("Fused Location", "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("Fused Location", "onConnectionFailed");
    }

    public void disconnect() {
        apiClient.disconnect();
    }

    public void connect() {
        apiClient.connect();
    }

    private class CustomLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            setCurrentLocation(location);
            try {
                // The instanceof test also rules out null. A callback of any other ISaveTrack type
                // never receives fixes.
                if (iSaveTrack != null && iSaveTrack instanceof TrackingService) {
                    iSaveTrack.saveTrack(location.getLatitude(), location.getLongitude());
                }
            } catch (Exception e) {
                Log.d("SaveTrack", String.valueOf(e.getMessage()), e);
            }
        }
    }
}
