/*
 * Covers the saved-forms list, its upload through UploaderService, and the offline sync of a
 * centre's child records. Forms are written to the SyncableFormsDBHelper table before login. The
 * tests check which jobs the JobScheduler holds by ID, where 1003 starts uploads and 65 starts the
 * sync, as the assertion messages label them. They then run the services by hand and check the
 * saved-forms table, the server's stored "children" and the local child table. Children reach the
 * server through post, which calls ApiService, so the server holds them the way the app would send
 * them.
 */
package org.caldalio.android.norad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.core.common.AppPreferences;
import com.example.core.common.DateTimeUtils;
import com.example.core.dao.Dao;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.ApiService;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.FollowUpActivity;
import org.caldalio.android.norad.activities.MainActivity;
import org.caldalio.android.norad.activities.SavedFormsActivity;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/** Saved forms and their upload, and the offline data sync. */
public class SavedFormsAndSyncTest extends AppTest {

    /**
     * The two child IDs differ only in their last digit, which keeps their saved forms and server
     * records apart.
     */
    private static final String CHILD_A = "20000000000001";
    private static final String CHILD_B = "20000000000002";
    /** A child of the centre the stand-in took on an earlier day (its seed.json). */
    private static final String EARLIER = "40000000000001";

    @Test
    public void deletedFormIsGoneAndTheOtherUploadsWhenTheNetworkReturns() throws Exception {
        setUpDevice();
        checkIn(101);
        // Both forms are saved before login, so MainActivity's badge shows 2 when it starts.
        SyncableFormsDBHelper.saveForm(CHILD_A, enrollment(CHILD_A));
        SyncableFormsDBHelper.saveForm(CHILD_B, enrollment(CHILD_B));
        MainActivity main = logIn("vaccinator1", "pass123");
        assertEquals("2", ((TextView) main.findViewById(R.id.badge_notification)).getText().toString());

        SavedFormsActivity list = open(main, R.id.btnViewSavedForms, SavedFormsActivity.class);
        // The later checks expect CHILD_A alone to upload, so row 1 is expected to hold CHILD_B's
        // form. Confirming the dialog deletes it.
        row(list, 1).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, SyncableFormsDBHelper.getSavedForms().size());

        // EXTRA_NO_CONNECTIVITY set to false marks the connection as restored.
        Intent networkBack = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        // Robolectric registers the manifest's receiver too, which a device on this SDK never calls;
        // the second is the one the app registers itself.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().filter(r -> r.getBroadcastReceiver()
                instanceof NetworkStateReceiver && r.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)).count());
        // The broadcast reaches both registered receivers, and idle lets them run and schedule the
        // upload and sync jobs before the checks.
        context.sendBroadcast(networkBack);
        idle();
        assertNotNull("uploads started", jobs().getPendingJob(1003));
        assertNotNull("sync started", jobs().getPendingJob(65));

        UploaderService uploader = Robolectric.buildService(UploaderService.class).create().get();
        // onHandleWork runs on its own thread so the test can act while the upload is in progress.
        // The busy-wait on the static isRunning flag makes the next click land during the upload.
        Thread worker = new Thread(() -> uploader.onHandleWork(new Intent(context, UploaderService.class)));
        worker.start();
        while (!UploaderService.isRunning) Thread.sleep(1);
        click(main, R.id.btnViewSavedForms);
        // Opening the saved forms while an upload runs shows this toast instead of the list.
        assertEquals(context.getString(R.string.already_uploading_forms), ShadowToast.getTextOfLatestToast());
        waitFor("the upload", () -> !worker.isAlive());

        assertTrue(SyncableFormsDBHelper.getSavedForms().isEmpty());
        assertEquals(1, server.stored("children").size());
        assertEquals(CHILD_A, server.stored("children").get(0).get("identifier").getAsString());
        // The badge is hidden once no saved forms remain.
        assertEquals(View.GONE, main.findViewById(R.id.badge_notification).getVisibility());
    }

    @Test
    public void failingUploadIsKeptWithItsErrorThenRetried() throws Exception {
        setUpDevice();
        checkIn(101);
        ChildPayload followUp = enrollment(CHILD_A);
        // The enrollment payload is turned into a follow-up for CHILD_A, who is not yet on the
        // server. The first upload is therefore expected to fail and keep the form with an error.
        followUp.setFormType("followup_form");
        followUp.setChlid(CHILD_A);
        SyncableFormsDBHelper.saveForm(CHILD_A, followUp);
        MainActivity main = logIn("vaccinator1", "pass123");

        SavedFormsActivity list = open(main, R.id.btnViewSavedForms, SavedFormsActivity.class);
        click(list, R.id.btnUploadAll);
        // Upload All finishes the list and schedules job 1003. runJob then runs the service
        // directly, because the scheduled job does not run by itself here.
        assertTrue(list.isFinishing());
        assertNotNull(jobs().getPendingJob(1003));
        runJob(Robolectric.buildService(UploaderService.class).create().get(), new Intent(context, UploaderService.class));
        String error = SyncableFormsDBHelper.getSavedForms().get(0).getUploadError();
        assertNotNull("the failed form kept with its error", error);

        list = open(main, R.id.btnViewSavedForms, SavedFormsActivity.class);
        // With the only form carrying an upload error, the Upload All button is expected to be
        // hidden.
        assertEquals(View.GONE, list.findViewById(R.id.btnUploadAll).getVisibility());
        row(list, 0).findViewById(R.id.ivIsSynched).performClick();
        // The synced-state icon shows the stored upload error as the dialog's message.
        assertEquals(error, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ((ViewGroup) row(list, 0)).getChildAt(0).performClick();
        // Tapping the row opens FollowUpActivity with the form JSON in the "json" extra; "chlid"
        // is the key the payload is serialised under.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(FollowUpActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(CHILD_A, new org.json.JSONObject(edit.getStringExtra("json")).getString("chlid"));

        // CHILD_A is enrolled on the server so the retry can succeed. Clearing the jobs first lets
        // the next assertion prove that ivRetry scheduled 1003 again.
        enrollAtStandIn(CHILD_A);
        jobs().cancelAll();
        row(list, 0).findViewById(R.id.ivRetry).performClick();
        assertNotNull(jobs().getPendingJob(1003));
        Bundle single = new Bundle();
        // The forms go in a Serializable ArrayList under "forms", so this service run is handed
        // the saved forms explicitly.
        single.putSerializable("forms", new ArrayList<>(SyncableFormsDBHelper.getSavedForms()));
        runJob(Robolectric.buildService(UploaderService.class).create().get(), new Intent(context, UploaderService.class).putExtras(single));
        assertTrue(SyncableFormsDBHelper.getSavedForms().isEmpty());
    }

    @Test
    public void offlineSyncBringsTheCentresRecordsThenWhatChanged() throws Exception {
        setUpDevice();
        enrollAtStandIn(CHILD_A);
        ChildPayload elsewhere = enrollment("30000000000001");
        // User 103 makes this child another centre's, so the sync below must not bring it.
        elsewhere.setUserID(103);
        post(elsewhere);
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");

        ListView drawer = main.findViewById(R.id.left_drawer);
        // The first drawer item is expected to schedule the sync job 65.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        assertNotNull(jobs().getPendingJob(65));
        // The first sync brings the centre's records, CHILD_A and EARLIER, leaves out user 103's
        // child, and records today as the last sync date.
        runOfflineSync(true);
        assertNotNull(ChildDBHelper.getChildByIdentifier(CHILD_A));
        assertNotNull("the centre's earlier records", ChildDBHelper.getChildByIdentifier(EARLIER));
        assertNull("another centre's child", ChildDBHelper.getChildByIdentifier("30000000000001"));
        AppPreferences appPrefs = new AppPreferences(context);
        assertEquals(String.valueOf(LocalDate.now()), appPrefs.getLastSyncDate());

        enrollAtStandIn(CHILD_B);
        // With a WEEKLY preference and the next sync date three days away, this run is expected to
        // bring nothing, so CHILD_B stays absent.
        prefs.edit().putString("sync_pref", "WEEKLY").commit();
        appPrefs.saveNextSyncDate(String.valueOf(LocalDate.now().plusDays(3)));
        runOfflineSync(false);
        assertNull("not on the schedule's day", ChildDBHelper.getChildByIdentifier(CHILD_B));

        // Emptied, so the table holds only what the second sync brings.
        Dao.getSession().getChildDao().deleteAll();
        // Clearing the jobs lets the next assertion prove that the offline-backup menu item
        // schedules job 65 itself.
        jobs().cancelAll();
        shadowOf(main).clickMenuItem(R.id.action_offline_backup);
        assertNotNull(jobs().getPendingJob(65));
        runOfflineSync(true);
        assertNotNull(ChildDBHelper.getChildByIdentifier(CHILD_B));
        // The second sync brings only what changed since the last one: CHILD_B and CHILD_A, both
        // posted today, but not EARLIER.
        assertNotNull("changed today", ChildDBHelper.getChildByIdentifier(CHILD_A));
        assertNull("unchanged since the last sync", ChildDBHelper.getChildByIdentifier(EARLIER));
    }

    private static View row(SavedFormsActivity list, int index) {
        return ((ViewGroup) list.findViewById(R.id.linearLayoutContainer)).getChildAt(index);
    }

    private JobScheduler jobs() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static ChildPayload enrollment(String childId) {
        ChildPayload child = new ChildPayload();
        child.setFormType("enrollment_form");
        child.setUserID(101);
        child.setChildProgID(childId);
        child.setChildFirstName("Sana");
        child.setFatherFirstName("Tariq");
        child.setChildGender("F");
        // The date of birth is three months before the moment the test runs, written in the
        // dd/MM/yyyy format set as reqdateformat.
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.MONTH, -3);
        child.setDob(DateTimeUtils.DateToString(dob.getTime(), "dd/MM/yyyy"));
        child.setReqdateformat("dd/MM/yyyy");
        return child;
    }

    private void enrollAtStandIn(String childId) {
        post(enrollment(childId));
    }

    /** Puts a child into the stand-in through the app's own ApiService. */
    private void post(ChildPayload child) {
        // Counting before and after lets post work when the server already holds children, and
        // checks that it added exactly one.
        int before = server.stored("children").size();
        reply(listener -> ApiService.postChildEnrollmentForm(child, listener));
        assertEquals(before + 1, server.stored("children").size());
    }
}
