/*
 * Drives the attendance flow end to end under Robolectric: each test sets up the device, logs in
 * and answers the ILR form that the attendance button opens, then checks the database helpers, the
 * pending JobScheduler jobs, the AlarmManager alarms and the JSON the test server kept. Check-in
 * is expected to schedule the tracking and offline-sync jobs and a delete alarm, and check-out,
 * once confirmed, to stop TrackingService and return to LoginActivity. The helpers reach private
 * members of TrackingService and GoogleFusedLocation by reflection, so the tracking work and its
 * location callbacks run without a real job queue or location provider. The rows are looked up
 * under user id 101, which LoginTest shows vaccinator1 gets.
 */
package org.caldalio.android.norad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.design.widget.TextInputLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.core.common.DevicePreference;
import com.example.core.db.AttendenceDBHelper;
import com.example.core.db.IlrDBHelper;
import com.example.core.db.TrackingDBHelper;
import com.example.inventory_module.activities.ILRActivity;
import com.google.gson.JsonObject;

import org.caldalio.android.norad.activities.BackgroundDialogActivity;
import org.caldalio.android.norad.activities.EnrollmentActivity;
import org.caldalio.android.norad.activities.LoginActivity;
import org.caldalio.android.norad.activities.MainActivity;
import org.caldalio.android.norad.service.AlarmReceiver;
import org.caldalio.android.norad.service.AttendanceDeleteReciever;
import org.caldalio.android.norad.service.NetworkStateReceiver;
import org.caldalio.android.norad.service.TrackingService;
import org.caldalio.android.norad.utils.GoogleFusedLocation;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Attendance check-in and check-out with the ILR form, tracking and their uploads. */
public class AttendanceTest extends AppTest {

    /**
     * Id looked for among the pending jobs to tell that tracking was scheduled; it has to equal
     * the id the app schedules tracking with, or jobScheduled returns false and the check-in
     * assertions fail.
     */
    private static final int TRACKING_JOB = 91;
    /**
     * Id of the offline-sync job, matched the same way as the tracking job's id.
     */
    private static final int OFFLINE_SYNC_JOB = 65;

    /** The gate, then check-in through the morning ILR form to the rows uploaded to the stand-in. */
    @Test
    public void checkInThroughTheIlrFormUploadsTheAttendance() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");
        click(main, R.id.btnEnrollment);
        // Before any check-in the enrollment tile only shows this toast, and the next line
        // confirms it started nothing.
        assertEquals("Please mark your attendance first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Request code 24 is what fillIlr expects the attendance button to use for the morning
        // form, and "4" is the temperature read back from the ILR upload below.
        fillIlr(main, 24, "4");
        assertNotNull(AttendenceDBHelper.getTodaysCheckInByUserId(101));
        assertTrue(jobScheduled(TRACKING_JOB));
        assertTrue(jobScheduled(OFFLINE_SYNC_JOB));
        assertFalse(DevicePreference.getInstance().getCheckInDate().isEmpty());
        // Checked through waitFor rather than once, because the upload flag turns to 1 only after
        // the attendance record reaches the server.
        waitFor("the check-in upload", () -> AttendenceDBHelper.getTodaysCheckInByUserId(101).getIsUploadedSuccess() == 1);
        // Exactly one attendance record, the check-in event, is expected at the server at this
        // point.
        List<JsonObject> attendance = server.stored("attendance");
        assertEquals(1, attendance.size());
        assertEquals("checkInEvent", attendance.get(0).get("_event").getAsString());
        assertEquals(101, attendance.get(0).get("userId").getAsInt());
        // The check-in also leaves an alarm whose PendingIntent targets AttendanceDeleteReciever.
        assertNotNull(alarmFor(AttendanceDeleteReciever.class));
        // An empty local ILR table is taken as the sign that the form's rows were sent, and the
        // temperature typed into the form then arrives under openingTemprature.
        waitFor("the ILR upload", () -> IlrDBHelper.getILRData().isEmpty());
        assertEquals("4", server.stored("ilr").get(0).get("openingTemprature").getAsString());

        // After the check-in the same tile that refused before now starts EnrollmentActivity.
        click(main, R.id.btnEnrollment);
        assertEquals(EnrollmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Tracking from check-in (a fix handed to the fused location's listener, and location off asks
     * to turn it on), then check-out through the day-end form and its confirmation: tracking
     * stopped, the rows uploaded and a forced log out.
     */
    @Test
    public void checkOutStopsTrackingUploadsAndLogsOut() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");
        fillIlr(main, 24, "4");
        // Waiting for the first attendance record here means the count of 2 checked later can only
        // come from the check-out.
        waitFor("the check-in upload", () -> server.stored("attendance").size() == 1);

        // GPS is switched off so that the tracking work asks for location, which shows up as
        // BackgroundDialogActivity started on the application.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Intent trackingIntent = new Intent(context, TrackingService.class);
        // Only create() is called; the work is run by onHandleWork on its own thread, and the test
        // expects that thread to end only after the service is destroyed.
        ServiceController<TrackingService> tracking = Robolectric.buildService(TrackingService.class, trackingIntent).create();
        Thread work = new Thread(() -> onHandleWork(tracking.get(), trackingIntent));
        work.start();
        // The fused location field turns non-null once the work has set up location, so the fixes
        // below have a listener to go to.
        waitFor("the tracking work", () -> field(tracking.get(), "googleFusedLocation") != null);
        assertEquals(BackgroundDialogActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        GoogleFusedLocation fused = (GoogleFusedLocation) field(tracking.get(), "googleFusedLocation");
        // One fix gives exactly one tracking row, and the work is then expected to set a restart
        // alarm aimed at AlarmReceiver.
        handFix(fused, 24.9, 67.1);
        assertEquals(1, TrackingDBHelper.getAllTracking().size());
        waitFor("the restart alarm", () -> alarmFor(AlarmReceiver.class) != null);

        // The network comes back and uploads the first fix; a second one is saved while that is in
        // flight and waits for the next upload.
        new NetworkStateReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        handFix(fused, 24.8, 67.0);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The text of notification 999 turning to "Successfully Uploaded" marks the end of the
        // first fix's upload.
        waitFor("the first fix's upload", () -> "Successfully Uploaded".equals(shadowOf(notifications).getNotification(999).extras.getString(Notification.EXTRA_TEXT)));
        // Only the second fix, 24.8, is left in the table, so the upload removed the row it sent
        // and kept the one saved meanwhile.
        assertEquals("24.8", TrackingDBHelper.getAllTracking().get(0).getLatitude());

        // Request code 25 is the day-end form; submitting it brings up the confirmation that
        // confirm() answers.
        fillIlr(main, 25, "5");
        confirm();
        assertEquals(TrackingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Destroying the service lets the work thread finish; join waits at most 5000 ms before
        // the thread is required to be dead.
        tracking.destroy();
        work.join(5000);
        assertFalse(work.isAlive());
        // With tracking stopped, the restart alarm must be gone.
        assertNull(alarmFor(AlarmReceiver.class));

        assertNotNull(AttendenceDBHelper.getTodaysCheckOutByUserId(101));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Two attendance records (in and out) and both fixes are expected, and the fixes come in
        // the order they were taken: 24.9, then 24.8.
        waitFor("the check-out and tracking uploads", () -> server.stored("attendance").size() == 2 && server.stored("tracking").size() == 2);
        assertEquals("checkOutEvent", server.stored("attendance").get(1).get("_event").getAsString());
        assertEquals("24.9", server.stored("tracking").get(0).get("latitude").getAsString());
        assertEquals("24.8", server.stored("tracking").get(1).get("latitude").getAsString());
        // Once uploaded, the tracking rows are deleted from the local table.
        waitFor("the tracks deleted", () -> TrackingDBHelper.getAllTracking().isEmpty());
    }

    /** A cancelled morning form checks nobody in and keeps the tiles shut. */
    @Test
    public void cancelledIlrFormChecksNobodyIn() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");
        // A null temperature makes fillIlr press back on the form, so the app gets a cancelled
        // result.
        fillIlr(main, 24, null);
        assertEquals("You can't check In until you fill ILR form", ShadowToast.getTextOfLatestToast());
        assertNull(AttendenceDBHelper.getTodaysCheckInByUserId(101));
        // Without a check-in no tracking job is scheduled, and the enrollment tile stays gated.
        assertFalse(jobScheduled(TRACKING_JOB));
        click(main, R.id.btnEnrollment);
        assertEquals("Please mark your attendance first", ShadowToast.getTextOfLatestToast());
    }

    /** After a reboot tracking starts again only for a day that is checked in. */
    @Test
    public void bootRestartsTrackingOnlyAfterCheckIn() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");
        // idle lets the boot receiver run; before check-in it must not schedule tracking.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertFalse(jobScheduled(TRACKING_JOB));

        fillIlr(main, 24, "4");
        // Clearing the jobs the check-in scheduled means a tracking job found after the second
        // boot can only have come from the boot handling.
        context.getSystemService(JobScheduler.class).cancelAll();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertTrue(jobScheduled(TRACKING_JOB));
    }

    /**
     * Taps the attendance button and answers the ILR form it opens with the temperature, or
     * cancels it when null; the dashboard pauses meanwhile, as under a dialog activity.
     */
    private static void fillIlr(MainActivity main, int requestCode, String temperature) {
        // The attendance button must start ILRActivity for a result; the shadow records that
        // request instead of launching it.
        click(main, R.id.attendance_button);
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ILRActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(requestCode, form.requestCode);
        // The dashboard is paused before the form is built and resumed after the result, the
        // lifecycle an activity shown on top gives it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // The form is built from the very intent the dashboard sent, so any extras it carries
        // reach ILRActivity.
        ILRActivity ilr = Robolectric.buildActivity(ILRActivity.class, form.intent).setup().get();
        if (temperature != null) {
            ((TextInputLayout) ilr.findViewById(R.id.et_temperature_ilr)).getEditText().setText(temperature);
            click(ilr, R.id.submit);
        } else {
            ilr.onBackPressed();
        }
        // Both submitting and pressing back have to finish the form before its result is handed
        // back.
        assertTrue(ilr.isFinishing());
        // receiveResult finds the pending request by the intent that started the form, so the
        // dashboard's onActivityResult gets the matching request code together with the form's
        // result code and data.
        shadowOf(main).receiveResult(form.intent, shadowOf(ilr).getResultCode(), shadowOf(ilr).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Runs the work the dashboard posts in answer to the result, such as the check-in and its
        // scheduling.
        idle();
    }

    /**
     * Requires the latest dialog to be showing, presses SweetAlert's confirm button and runs the
     * resulting work.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    /**
     * Scans every pending JobScheduler job and returns true at the first one with the id, or false
     * when none has it.
     */
    private boolean jobScheduled(int id) {
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getId() == id) return true;
        }
        return false;
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent was built from an intent for the given
     * receiver class, or null when no alarm targets it.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) return alarm;
        }
        return null;
    }

    /** Runs the service's work the way JobIntentService's worker thread does. */
    private static void onHandleWork(TrackingService service, Intent intent) {
        // Reflection is needed because onHandleWork is declared on TrackingService and is not
        // callable from here; checked exceptions are wrapped so the call fits inside a Runnable
        // lambda, and anything the work throws arrives inside an InvocationTargetException.
        try {
            Method handle = TrackingService.class.getDeclaredMethod("onHandleWork", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Hands a fix to the listener the fused location registers for updates. */
    private static void handFix(GoogleFusedLocation fused, double latitude, double longitude) throws Exception {
        // CustomLocationListener's constructor takes the GoogleFusedLocation, so each call builds
        // a fresh listener bound to that instance and calls onLocationChanged directly on the test
        // thread.
        Class<?> listenerType = Class.forName(GoogleFusedLocation.class.getName() + "$CustomLocationListener");
        Constructor<?> constructor = listenerType.getDeclaredConstructor(GoogleFusedLocation.class);
        constructor.setAccessible(true);
        Location fix = new Location(LocationManager.FUSED_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        ((com.google.android.gms.location.LocationListener) constructor.newInstance(fused)).onLocationChanged(fix);
    }

    /**
     * Looks the field up only on the object's own runtime class, so a field declared in a
     * superclass is not found and fails as a RuntimeException; a field not set yet reads as null,
     * which waitFor relies on.
     */
    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
