/*
 * Drives the women's tetanus-toxoid screens end to end under Robolectric: registering a woman
 * online, registering her offline, and following up a woman already on the server. Each test logs
 * in through the AppTest helpers and opens WomenActivity. It then fills the biodata with
 * fillBiodata, marks a dose on the vaccination schedule, and uploads or saves the form. Results
 * are read back either from the server's stored "women" records through storedStatus or from the
 * SyncableFormsDBHelper table. vaccinateDose switches to the vaccination tab and idles before it
 * reads the schedule's list view, because the rows only exist after that switch has run.
 */
package org.caldalio.android.norad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;
import com.example.core.model.WomenDemographics;
import com.example.core.model.payloads.WomenPayload;
import com.example.core.network.ApiService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Register a woman for TT and follow her TT up. */
public class WomenTest extends AppTest {

    /**
     * The same value is typed in the online test, read from the QR code in the offline test and
     * posted as the project ID in registeredEightWeeksAgo, so every test refers to one woman.
     */
    private static final String WOMAN_ID = "31234567890123";

    @Test
    public void registerOnlineUploadsTheEnrollment() throws Exception {
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");

        WomenActivity women = open(main, R.id.btnTetanus, WomenActivity.class);
        ((EditText) women.findViewById(R.id.edittxtId)).setText(WOMAN_ID);
        fillBiodata(women);
        vaccinateDose(women, 0);
        shadowOf(women).clickMenuItem(R.id.menu_item_upload);
        // The upload finishes asynchronously, so the test polls until the server holds exactly one
        // women record instead of asserting at once.
        waitFor("the enrollment upload", () -> server.stored("women").size() == 1);
        assertEquals(WOMAN_ID, server.stored("women").get(0).get("identifier").getAsString());
        // Row 0, marked by vaccinateDose, is expected to arrive in the stored record as the TT1
        // dose with status Vaccinated.
        assertEquals("Vaccinated", storedStatus("TT1"));
    }

    @Test
    public void registerOfflineWithAScannedIdSavesTheForm() throws Exception {
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");
        goOffline();

        WomenActivity women = open(main, R.id.btnTetanus, WomenActivity.class);
        // The ID comes from a QR read on the scan image rather than from typing into edittxtId, as
        // the online test does.
        readQrCode(women.findViewById(R.id.imgViewScanID), WOMAN_ID);
        fillBiodata(women);
        // The offline path marks the dose by clicking the schedule row itself, not its check icon.
        women.navigation.setSelectedItemId(R.id.navigation_vaccination);
        ListView list = women.schedule.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        // That row click opens a sheet where layout_vaccine picks the vaccine and btn_done_temp
        // confirms it; idle lets the resulting updates run on the main looper before saving.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_vaccine).performClick();
        sheet.findViewById(R.id.btn_done_temp).performClick();
        idle();
        shadowOf(women).clickMenuItem(R.id.menu_item_save);

        List<SyncableForm> saved = SyncableFormsDBHelper.getSavedForms();
        assertEquals(1, saved.size());
        // The saved row's formData is WomenPayload JSON, so Gson turns it back into the payload to
        // check the form type, the ID and the first dose.
        WomenPayload form = new Gson().fromJson(saved.get(0).getFormData(), WomenPayload.class);
        assertEquals("women_enrollment_form", form.getFormType());
        assertEquals(WOMAN_ID, form.getDemographics().getProjectId());
        assertEquals("Vaccinated", form.getVaccination().get(0).getStatus());
        assertTrue(women.isFinishing());
    }

    @Test
    public void followUpRefusesAnInvalidIdThenUploadsTheNextDose() throws Exception {
        setUpDevice();
        checkIn(101);
        // This runs before login, so her record with TT1 is already on the server when the
        // follow-up dialog looks her up.
        registeredEightWeeksAgo();
        MainActivity main = logIn("vaccinator1", "pass123");

        click(main, R.id.btnTetanusFollowup);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText id = (EditText) dialog.findViewById(R.id.women_id);
        // This value has 13 digits against WOMAN_ID's 14 and a different first digit. The dialog
        // must set the error text on the field and start no activity.
        id.setText("6123456789012");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Please type woman identifier", String.valueOf(id.getError()));
        assertNull(shadowOf(main).getNextStartedActivity());

        id.setText(WOMAN_ID);
        dialog.findViewById(R.id.ok).performClick();
        // WomenActivity is built from the intent MainActivity started, and setup() takes it
        // through its lifecycle with that intent.
        WomenActivity women = Robolectric.buildActivity(WomenActivity.class, waitForStarted(main)).setup().get();
        EditText name = women.findViewById(R.id.edittxtName);
        // The name field fills in asynchronously from the server, so the test polls until it shows
        // "Zainab", the first name posted in registeredEightWeeksAgo.
        waitFor("her record from the server", () -> name.getText().toString().equals("Zainab"));
        // Row 1 is the dose after TT1. storedStatus only searches the first stored record, so this
        // wait expects the follow-up to put TT2 into that same record.
        vaccinateDose(women, 1);
        shadowOf(women).clickMenuItem(R.id.menu_item_upload);
        waitFor("the follow-up upload", () -> "Vaccinated".equals(storedStatus("TT2")));
    }

    /** Her TT1 dose given eight weeks ago, posted as the enrollment form was then. */
    private void registeredEightWeeksAgo() {
        WomenDemographics demog = new WomenDemographics();
        demog.setUserID(101);
        demog.setEnrollmentCentre(100001);
        demog.setProjectId(WOMAN_ID);
        demog.setWomenFirstName("Zainab");
        demog.setHusbandFirstName("Imran");
        demog.setDob("01/02/1998");
        demog.setAddress("Block 7 Gulshan");
        demog.setEpiNo("20260007");
        demog.setAddressCity("100");
        demog.setAddressTown("1000");
        demog.setAddressUC("10000");
        // The date is eight weeks, that is 56 days, before the moment the test runs, formatted
        // dd/MM/yyyy like the other form dates.
        Calendar given = Calendar.getInstance();
        given.add(Calendar.WEEK_OF_YEAR, -8);
        WomenPayload.Vaccination tt1 = new WomenPayload.Vaccination();
        tt1.setVaccineName("TT1");
        tt1.setStatus("Vaccinated");
        tt1.setDate(new SimpleDateFormat("dd/MM/yyyy").format(given.getTime()));
        tt1.setCentre("0");
        WomenPayload payload = new WomenPayload();
        payload.setDemographics(demog);
        payload.setVaccination(Collections.singletonList(tt1));
        // This is posted through the app's own ApiService call, and the next line checks that the
        // server then holds exactly one women record.
        reply(listener -> ApiService.postWomenEnrollmentForm(payload, listener));
        assertEquals(1, server.stored("women").size());
    }

    /** The status the stand-in holds for the woman's dose. */
    private String storedStatus(String vaccine) {
        // Only the first stored women record is searched, and the status of the first dose with a
        // matching vaccineName is returned.
        for (JsonElement dose : server.stored("women").get(0).getAsJsonArray("vaccination")) {
            if (vaccine.equals(dose.getAsJsonObject().get("vaccineName").getAsString())) {
                return dose.getAsJsonObject().get("status").getAsString();
            }
        }
        // A null here makes the waitFor comparison "Vaccinated".equals(...) false, so the wait
        // keeps polling instead of throwing.
        return null;
    }

    private void fillBiodata(WomenActivity women) {
        EditText epiNo = women.findViewById(R.id.edittxtEpiNo);
        // append keeps any text the field already holds and adds "0042" after it.
        epiNo.append("0042");
        ((EditText) women.findViewById(R.id.edittxtName)).setText("Amina");
        ((EditText) women.findViewById(R.id.edittxtHusbandName)).setText("Kashif");
        ((EditText) women.findViewById(R.id.edittxtAddress)).setText("House 5 Gulshan");
        // The age is set through the age dialog: the picker is set to 25 and Calculate is pressed.
        // idle then lets the date of birth reach the form.
        click(women, R.id.btnAge);
        MaterialDialog age = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) age.findViewById(R.id.numberPicker)).setValue(25);
        age.findViewById(R.id.btnCalculateAge).performClick();
        idle();
    }

    private void vaccinateDose(WomenActivity women, int row) {
        women.navigation.setSelectedItemId(R.id.navigation_vaccination);
        idle();
        ListView list = women.schedule.getListView();
        // getView with a null convertView builds a fresh row for that position. Its check icon
        // opens a status dialog, and button_ok there confirms the dose.
        View item = list.getAdapter().getView(row, null, list);
        item.findViewById(R.id.imageViewCheck).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        status.findViewById(R.id.button_ok).performClick();
        idle();
    }
}
