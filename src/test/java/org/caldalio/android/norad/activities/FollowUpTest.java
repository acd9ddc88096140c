/*
 * Drives the app's child follow-up flow end to end under Robolectric, from the dashboard tile to a
 * server upload or a locally saved form. Each test first enrolls a child by posting an enrollment
 * payload through ApiService and checking that the server stored it. Private helpers then open
 * FollowUpActivity from the typed or QR-read child id and mark doses through each row's bottom
 * sheet. Results are read back from the server's stored JSON, the saved-forms table and the
 * dialogs shown. Tests must call setUpDevice, then checkIn and logIn, before any helper that needs
 * MainActivity.
 */
package org.caldalio.android.norad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.ChildVaccineDBHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.Immunization;
import com.example.core.network.ApiService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.caldalio.android.norad.fragments.VaccineScheduleFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Follow up a child from the dashboard's follow-up tile. */
public class FollowUpTest extends AppTest {

    /**
     * One program id is used throughout: it is the enrolled child's id, the id typed or scanned
     * into the follow-up dialog, and the key for server and local lookups.
     */
    private static final String CHILD = "31000000000017";

    /**
     * Online follow-up: the Penta1 upload is stored on the server as VACCINATED, then a success
     * dialog and a risk warning are shown in sequence. Confirming the warning closes the activity.
     */
    @Test
    public void followUpOnlineSubmitsAVaccinationAndShowsTheRiskBand() throws Exception {
        setUpDevice();
        // The user id 101 checked in here is the same user id that enroll puts in the payload.
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");
        // The child is 84 days old, so the six-week doses fell due 42 days ago and are overdue
        // when follow-up opens.
        enroll(CHILD, 12 * 7);

        FollowUpActivity followUp = openOnline(main);
        vaccinate(followUp, "Penta1");
        SweetAlertDialog success = upload(followUp);
        assertEquals(followUp.getString(R.string.form_submitted), text(success, R.id.content_text));
        assertEquals("VACCINATED", status(CHILD, "Penta1"));
        // Confirming the success dialog is what brings up the risk warning, so the latest dialog
        // after idling is that warning, not the success one.
        success.findViewById(R.id.confirm_button).performClick();
        idle();
        // The risk band in this text comes from the server's answer to the upload.
        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bache k defaulter hone ka risk MEDIUM hai", text(warning, R.id.content_text));
        warning.findViewById(R.id.confirm_button).performClick();
        idle();
        assertTrue(followUp.isFinishing());
    }

    /**
     * Records are uploaded online first, so the offline follow-up can load the child, and its
     * Retro centre, from the synced local tables. It then queues one saved form instead of posting
     * it.
     */
    @Test
    public void followUpOfflineFromSyncedRecordsIsSavedForUpload() throws Exception {
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");
        enroll(CHILD, 12 * 7);
        FollowUpActivity online = openOnline(main);
        // Penta1 is marked Retro at a named centre and OPV1 is given, so the synced record carries
        // a dose whose centre must survive the sync.
        retroAt(online, "Penta1", "Dalmia EPI Centre");
        vaccinate(online, "OPV1");
        upload(online);
        assertEquals("RETRO", status(CHILD, "Penta1"));
        // The wait ends only once the child is in the local database and the sync service has
        // stopped, so the sync has finished before the network is cut.
        runOfflineSync(true);
        waitFor("the synced child", () -> ChildDBHelper.getChildByIdentifier(CHILD) != null
                && !DevicePreference.getInstance().getIsServiceRunning());
        goOffline();

        // Opens with the QR reader rather than typing, so the scan path of the dialog is also
        // covered.
        FollowUpActivity followUp = openFollowUp(main, CHILD, true);
        TextView name = followUp.findViewById(R.id.editTextChildFullName);
        // Lets delayed main-thread work queued while the activity loaded run before the fields are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Ali Raza", name.getText().toString());
        // The schedule row shows the centre by name, while the saved form below holds it as a
        // code.
        assertEquals("Dalmia EPI Centre", followUp.schedule.getRows().get(position(followUp, "Penta1")).getCenter());
        vaccinate(followUp, "PCV1");
        // With no network, the save menu item writes the form to the saved-forms table instead of
        // uploading it.
        shadowOf(followUp).clickMenuItem(R.id.menu_item_save);

        List<SyncableForm> saved = SyncableFormsDBHelper.getSavedForms();
        assertEquals(1, saved.size());
        // The queued form data is parsed back as a ChildPayload to check what would be uploaded
        // later.
        ChildPayload form = new Gson().fromJson(saved.get(0).getFormData(), ChildPayload.class);
        assertEquals("followup_form", form.getFormType());
        assertEquals(CHILD, form.getChlid());
        assertEquals("VACCINATED", dose(form, "PCV1").getVaccStatus());
        // The Retro dose keeps its centre, now as a code, through the sync and into the new form.
        assertEquals("100011", dose(form, "Penta1").getVaccinationCenter());
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Form saved.", text(done, R.id.content_text));
        long childId = ChildDBHelper.getChildByIdentifier(CHILD).getChildID();
        // Saving also updates the child's row in the local vaccine table, not just the queued
        // form.
        assertEquals("VACCINATED", ChildVaccineDBHelper.getChildVaccineByID(childId, "5").getVaccineStatus());
    }

    /**
     * A child that was never enrolled is refused offline by a dialog. Online, the follow-up screen
     * opens, then closes with a toast once the server finds no such child.
     */
    @Test
    public void anUnknownChildIdIsRefused() throws Exception {
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");
        // The active network is captured before going offline so it can be restored for the online
        // half.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        goOffline();
        click(main, R.id.btnFollowUp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((BootstrapEditText) dialog.findViewById(R.id.child_id)).setText(CHILD);
        dialog.findViewById(R.id.ok).performClick();
        // Offline, the dialog itself rejects the id, and no activity is started.
        assertEquals("CHILD NOT FOUND", text(ShadowDialog.getLatestDialog(), R.id.title_text));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Restoring the saved network makes the same dialog start FollowUpActivity, which then
        // asks the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        FollowUpActivity followUp = openFollowUp(main, CHILD, false);
        waitFor("the stand-in's answer", followUp::isFinishing);
        assertEquals("No Child Found", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The field monitor's follow-up screen fetches an enrolled child from the server, saves a
     * comment, then shows the history fragment. No checkIn is done here.
     */
    @Test
    public void fieldMonitorFollowsUpAChildIntoTheVisitHistory() throws Exception {
        setUpDevice();
        MainActivity main = logIn("vaccinator1", "pass123");
        enroll(CHILD, 12 * 7);
        shadowOf(main).clickMenuItem(R.id.action_field_monitor);
        // The menu item is expected to start FieldFormActivity, which is then built from the
        // captured intent.
        Intent next = waitForStarted(main);
        assertEquals(FieldFormActivity.class.getName(), next.getComponent().getClassName());
        FieldFormActivity monitor = Robolectric.buildActivity(FieldFormActivity.class, next).setup().get();

        click(monitor, R.id.btnMonitorFollowUp);
        ((EditText) monitor.findViewById(R.id.edtTextProjectId)).setText(CHILD);
        click(monitor, R.id.imgViewFetchData);
        TextView epiNo = monitor.findViewById(R.id.editTextLastEPINo);
        // The EPI number matches the one enroll sets, which shows that the fetched child filled
        // the form.
        waitFor("the child from the stand-in", () -> "20240017".equals(epiNo.getText().toString()));
        ((EditText) monitor.findViewById(R.id.commentbox)).setText("Card missing");
        click(monitor, R.id.btn_save);
        assertEquals("Save successfully", ShadowToast.getTextOfLatestToast());
        // History is a framework fragment, looked up through getFragmentManager by its tag.
        assertTrue(monitor.getFragmentManager().findFragmentByTag("history").isVisible());
    }

    /**
     * Enrolls a child of the given age through the stand-in's enrollment endpoint: BCG and OPV0
     * given at birth, the six-week doses and Measles1 scheduled.
     */
    private void enroll(String childId, int ageDays) {
        // For example, with ageDays 84 the birth date is 84 days back. The four due doses get
        // daysAgo(42), and Measles1 falls nine calendar months after birth, still in the future.
        Date dob = daysAgo(ageDays);
        ChildPayload payload = new ChildPayload();
        payload.setFormType("enrollment_form");
        payload.setUserID(101);
        payload.setEnrollmentCentre(100001);
        payload.setChildProgID(childId);
        payload.setChildFirstName("Ali Raza");
        payload.setFatherFirstName("Raza Khan");
        payload.setFatherNIC("4210112345671");
        payload.setChildGender("Male");
        payload.setEpiNo("20240017");
        // The null second argument is passed to DateTimeUtils for every date here, so all payload
        // dates share one format.
        payload.setDob(DateTimeUtils.DateToString(dob, null));
        payload.setAddressCity("100");
        payload.setAddressTown("1000");
        payload.setAddressUC("10000");
        payload.setAddressHno("House 7");
        payload.setAddressLandmark("Masjid");
        payload.setSmsReminderApp("false");
        List<Immunization> schedule = new ArrayList<>();
        for (String given : new String[]{"BCG", "OPV0"}) {
            schedule.add(immunization(given, "VACCINATED", DateTimeUtils.DateToString(dob, null), ""));
        }
        for (String due : new String[]{"OPV1", "Penta1", "PCV1", "Rota1"}) {
            schedule.add(immunization(due, "SCHEDULED", "", DateTimeUtils.DateToString(daysAgo(ageDays - 42), null)));
        }
        Calendar measles = Calendar.getInstance();
        measles.setTime(dob);
        measles.add(Calendar.MONTH, 9);
        schedule.add(immunization("Measles1", "SCHEDULED", "", DateTimeUtils.DateToString(measles.getTime(), null)));
        payload.setImmunization(schedule);
        // The enrollment is posted through the app's own ApiService, and the assert expects this
        // to be the only stored child.
        reply(listener -> ApiService.postChildEnrollmentForm(payload, listener));
        assertEquals(1, server.stored("children").size());
    }

    /**
     * Builds one dose entry. A dose with a given date gets the enrollment centre code, while a
     * scheduled dose with an empty given date gets an empty centre.
     */
    private static Immunization immunization(String name, String status, String given, String due) {
        Immunization immunization = new Immunization();
        immunization.setVaccineName(name);
        immunization.setVaccStatus(status);
        immunization.setDateOfVacc(given);
        immunization.setNextAllottedDate(due);
        immunization.setVaccinationCenter(given.isEmpty() ? "" : "100001");
        return immunization;
    }

    /**
     * Calendar.add, unlike roll, carries into the year, so large day counts cross year boundaries
     * correctly.
     */
    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTime();
    }

    /**
     * The follow-up tile, its child id dialog (typed, or read by its QR reader) and OK: the
     * FollowUpActivity it opens.
     */
    private FollowUpActivity openFollowUp(MainActivity main, String childId, boolean scan) throws Exception {
        // The tile shows a dialog, and it is read as the latest dialog right after the click.
        click(main, R.id.btnFollowUp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (scan) {
            readQrCode(dialog.findViewById(R.id.scan_button), childId);
        } else {
            ((BootstrapEditText) dialog.findViewById(R.id.child_id)).setText(childId);
        }
        // OK starts FollowUpActivity only when the id is accepted, so waitForStarted expects an
        // intent here.
        dialog.findViewById(R.id.ok).performClick();
        Intent next = waitForStarted(main);
        assertEquals(FollowUpActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent, so it receives the same extras the dialog
        // put on it.
        return Robolectric.buildActivity(FollowUpActivity.class, next).setup().get();
    }

    /** The follow-up opened online by the typed child id, once the stand-in's child fills it. */
    private FollowUpActivity openOnline(MainActivity main) throws Exception {
        // Typing the id on an online device makes the activity load the child from the server, and
        // the wait on the name field covers that load.
        FollowUpActivity followUp = openFollowUp(main, CHILD, false);
        TextView name = followUp.findViewById(R.id.editTextChildFullName);
        waitFor("the child from the stand-in", () -> "Ali Raza".equals(name.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return followUp;
    }

    /** Uploads the follow-up and returns the dialog the user sees once the stand-in answers. */
    private static SweetAlertDialog upload(FollowUpActivity followUp) {
        // The wait accepts any SweetAlertDialog as the latest dialog, so callers check its text to
        // tell success from failure.
        shadowOf(followUp).clickMenuItem(R.id.menu_item_upload);
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Marks the named vaccine given today through its row's bottom sheet. */
    private static void vaccinate(FollowUpActivity followUp, String vaccine) {
        // layout_vaccine selects the given-today choice in the sheet, and btn_done_temp applies
        // it.
        openSheet(followUp, vaccine).findViewById(R.id.layout_vaccine).performClick();
        followUp.bottomSheetDialogFragment.getDialog().findViewById(R.id.btn_done_temp).performClick();
        idle();
    }

    /**
     * Marks the named vaccine Retro through its row's bottom sheet, given a week ago at the centre
     * picked there.
     */
    private static void retroAt(FollowUpActivity followUp, String vaccine, String centre) {
        Dialog sheet = openSheet(followUp, vaccine);
        // Choosing Retro reveals the date and centre fields, so it must come before they are
        // filled.
        sheet.findViewById(R.id.layout_retro).performClick();
        ((TextView) sheet.findViewById(R.id.edtTxtDateGivenn)).setText(DateTimeUtils.DateToString(daysAgo(7), null));
        Spinner centres = sheet.findViewById(R.id.spCentreGiven);
        // Scans every spinner entry and selects the one whose text equals the centre, so the last
        // match wins on duplicates. With no match, the spinner keeps its prior selection.
        for (int i = 0; i < centres.getCount(); i++) {
            if (centres.getItemAtPosition(i).toString().equals(centre)) centres.setSelection(i);
        }
        sheet.findViewById(R.id.btn_done_temp).performClick();
        idle();
    }

    /** Taps the named vaccine's row on the schedule tab and returns the bottom sheet it opens. */
    private static Dialog openSheet(FollowUpActivity followUp, String vaccine) {
        // Switches to the dashboard tab first so that the schedule fragment and its list are
        // attached.
        followUp.navigation.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        VaccineScheduleFragment schedule = followUp.schedule;
        int position = position(followUp, vaccine);
        // The row view is built straight from the adapter, so no layout pass is needed before
        // clicking.
        View row = schedule.getListAdapter().getView(position, null, schedule.getListView());
        // The position is also passed as the row id, and the click makes the activity open its
        // bottom sheet.
        schedule.getListView().performItemClick(row, position, position);
        idle();
        return followUp.bottomSheetDialogFragment.getDialog();
    }

    /**
     * Walks the schedule rows from the top without a bound, so the vaccine must be present. The
     * first row with that name is used.
     */
    private static int position(FollowUpActivity followUp, String vaccine) {
        int position = 0;
        while (!followUp.schedule.getRows().get(position).getVaccineName().equals(vaccine)) position++;
        return position;
    }

    private static Immunization dose(ChildPayload form, String vaccine) {
        // Optional.get throws NoSuchElementException when the form has no dose with that name.
        return form.getImmunization().stream().filter(dose -> dose.getVaccineName().equals(vaccine)).findFirst().get();
    }

    /**
     * Reads a dose status from the server's stored children. It returns "" when the child or the
     * vaccine is missing, and only the first matching dose of each matching child is looked at.
     */
    private String status(String childId, String vaccine) {
        for (JsonObject child : server.stored("children")) {
            if (!child.get("identifier").getAsString().equals(childId)) continue;
            for (com.google.gson.JsonElement dose : child.getAsJsonArray("immuniz")) {
                if (dose.getAsJsonObject().get("vaccineName").getAsString().equals(vaccine))
                    return dose.getAsJsonObject().get("vaccStatus").getAsString();
            }
        }
        return "";
    }

    private static String text(Dialog dialog, int id) {
        // Works only for view ids that are TextViews, or subclasses of TextView, in the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
