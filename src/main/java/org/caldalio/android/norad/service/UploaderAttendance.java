/*
 * Sequences the uploads and is the response listener for each request it sends. uploadAttendance
 * posts check-ins and then tracks; check-outs follow once a check-in upload succeeds, or at once
 * when there is no check-in payload. Successful attendance uploads are marked and scheduled for
 * deletion a day later through AttendanceDeleteReciever, while uploaded tracks are deleted at
 * once.
 */
package org.caldalio.android.norad.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.example.core.Core;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.db.AttendenceDBHelper;
import com.example.core.db.TrackingDBHelper;
import com.example.core.model.Track;
import com.example.core.model.TrackingResponse;
import com.example.core.model.payloads.factory.BasePayload;
import com.example.core.model.payloads.factory.DATA_TYPE;
import com.example.core.model.payloads.factory.PayloadFactory;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import org.caldalio.android.norad.R;

import java.util.List;

/**
 * Uploads saved check in, check out and tracking records, showing the progress in a notification.
 */

public class UploaderAttendance implements OnResponseReceivedListener {


    private Context context;
    private NotificationCompat.Builder mBuilder;
    /**
     * Every message in this class goes to this one notification ID.
     */
    private final int notificationId = 999;
    /**
     * Overwritten by each postSavedData call; callbacks read only trackingPayload.
     */
    private BasePayload payload;
    /**
     * The tracks being uploaded; only these are deleted on success, so fixes saved meanwhile stay.
     */
    private BasePayload trackingPayload;
    private PayloadFactory payloadFactory = new PayloadFactory();
    private static final String DELETE_KEY = "deleteKey";
    private static final String TODAY_DATE = "todayDate";
    /**
     * Delay in milliseconds before the delete alarm: 86400000 ms is 24 hours.
     */
    private static final int TIME = 86400000;
    /**
     * Distinct request codes keep the check-in and check-out delete alarms as separate
     * PendingIntents, so scheduling one does not replace the other.
     */
    private static final int CHECKIN_DELETE_REQUESTCODE = 234324243;
    private static final int CHECKOUT_DELETE_REQUESTCODE = 234324242;

    public UploaderAttendance(Context context) {
        this.context = context;
        Core.getInstance().setAppContext(context);
    }

    /**
     * Schedules the delete broadcast for 24 hours from now with the event name and today's date;
     * the receiver acts only for checkInEvent or checkOutEvent. A later call with the same request
     * code replaces the pending alarm, since FLAG_UPDATE_CURRENT reuses the PendingIntent.
     */
    private void pendingDelete(String event, int deleteRequestCode) {
        //start pending intent
        Intent deleteIntent = new Intent(context, AttendanceDeleteReciever.class);
        //get today date
        String date = DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd");
        deleteIntent.putExtra(DELETE_KEY, event);
        deleteIntent.putExtra(TODAY_DATE, date);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, deleteRequestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TIME, pendingIntent);
    }

    private void showNotification() {
        mBuilder = EpiUtils.notifyUser(context, notificationId, "Uploading Tracking/Attendance Data...", R.drawable.upload);
    }

    public void uploadAttendance() {
        //upload new checking immediately
        postSavedData(DATA_TYPE.checkInEvent);
        // upload saved tracks
        postSavedData(DATA_TYPE.schedule);
    }

    //Post saved attendance or tracking data to server
    private void postSavedData(DATA_TYPE type) {
        payload = payloadFactory.getPayload(type);

        if (payload.getPayload() != null) {
            showNotification();
            // Tracks use their own endpoint; attendance passes the type name as the event.
            if (type.equals(DATA_TYPE.schedule)) {
                // Kept apart because a check-in success calls postSavedData again, overwriting
                // payload before the track reply may arrive.
                trackingPayload = payload;
                ApiService.postTracking(payload, this);
            } else {
                ApiService.postAttendance(context, type.name(), payload, this);
            }
        } else {
            //if old check in value is not present then only check for old check outs
            if (type.equals(DATA_TYPE.checkInEvent)) {
                postSavedData(DATA_TYPE.checkOutEvent);
            }
        }
    }

    @Override
    public void onSuccessReceived(Object response) {

        // Each response is cast to TrackingResponse, and its event string chooses the branch; a
        // non-null event matching no branch does nothing.
        TrackingResponse trackingResponse = (TrackingResponse) response;
        //get reponse message
        if (DATA_TYPE.checkInEvent.name().equals(trackingResponse.getEvent())) {
            //set check in on success upload
            AttendenceDBHelper.setIsUploadedSuccessCheckin();
            //pening delete
            pendingDelete(trackingResponse.getEvent(), CHECKIN_DELETE_REQUESTCODE);
            //upload old checkout's now attendances on checkins success
            postSavedData(DATA_TYPE.checkOutEvent);
            // forwardAttendanceMarked still counts as uploaded: the rows are already marked and
            // the delete scheduled, only the message differs.
            if (trackingResponse.getResponse().equals("forwardAttendanceMarked")) {
                EpiUtils.updateNotification(mBuilder, context, notificationId, "Your device date is not accurate.", R.drawable.invalid2);
            } else {
                EpiUtils.updateNotification(mBuilder, context, notificationId, "Successfully Uploaded", R.drawable.check_mark);
            }
        } else if (DATA_TYPE.checkOutEvent.name().equals(trackingResponse.getEvent())) {
            AttendenceDBHelper.setIsUploadedSuccessCheckout();
            pendingDelete(trackingResponse.getEvent(), CHECKOUT_DELETE_REQUESTCODE);
            if (trackingResponse.getResponse().equals("forwardAttendanceMarked")) {
                EpiUtils.updateNotification(mBuilder, context, notificationId, "Your device date is not accurate.", R.drawable.invalid2);
            } else {
                EpiUtils.updateNotification(mBuilder, context, notificationId, "Successfully Uploaded", R.drawable.check_mark);
            }
        } else if (DATA_TYPE.schedule.name().equals(trackingResponse.getEvent().toLowerCase())) {
            //delete because tracking event does not have pending delete. The sent tracks are deleted immidiatley
            TrackingDBHelper.deleteTracks((List<Track>) trackingPayload.getPayload());
            EpiUtils.updateNotification(mBuilder, context, notificationId, "Successfully Uploaded", R.drawable.check_mark);
        }

    }

    @Override
    public void onFailureReceived(String errorMessage, int responseCode) {
        // Failures only change the notification; nothing is marked uploaded or deleted.
        EpiUtils.updateNotification(mBuilder, context, notificationId, errorMessage, R.drawable.invalid2);
    }
}
