/*
 * Tests campaign vaccination as campaign1: the campaign tile opens
 * SelectVaccinationCampaignActivity, the chosen campaign sets GlobalConstants.CAMPAIGNN_ID and
 * opens CampaignActivity, and the typhoid tile opens TCVCampaignActivity. Forms are either
 * uploaded and read back from the server's "campaign" records, or saved offline and read from
 * SyncableFormsDBHelper as JSON. The child comes either from the server by QR code, after
 * enrollAtStandIn has sent one through ApiService, or from the local child table by the typed id.
 * Each test checks in user 102 before logging in, so the dashboard's tiles are open.
 */
package org.caldalio.android.norad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.dao.Dao;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.Child;
import com.example.core.model.SyncableForm;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.ApiService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Campaign vaccination and the TCV campaign, from the campaign vaccinator's dashboard. */
public class CampaignTest extends AppTest {

    /**
     * A 14-digit child id, used both for the QR code and for the lookup in the tables.
     */
    private static final String CHILD_ID = "10000000000001";

    @Test
    public void pickACampaignThenSubmitAZeroDoseChildFetchedByQrCode() throws Exception {
        setUpDevice();
        // The child is put on the server before logging in, so the later QR fetch has something to
        // find.
        enrollAtStandIn(CHILD_ID);
        checkIn(102);
        MainActivity main = logIn("campaign1", "camp123");
        assertTrue("the campaign vaccinator's tile", main.findViewById(R.id.btnCampaign).isShown());

        CampaignActivity form = pickCampaign(main, "Polio NID");
        // Choosing "Polio NID" sets the static campaign id to 1, which the uploaded form then
        // carries as "1".
        assertEquals(Long.valueOf(1), GlobalConstants.CAMPAIGNN_ID);

        ((CheckBox) form.findViewById(R.id.checkBoxIsZm)).setChecked(true);
        // Reading the child's id from the QR code starts the fetch; the name fields fill in only
        // once the server answers, hence the waitFor.
        readQrCode(form.findViewById(R.id.bioImgViewCampScanID), CHILD_ID);
        waitFor("the child fetched", () -> "Amna".equals(text(form, R.id.editTextCampChildFirstName)));
        assertEquals("Karim", text(form, R.id.editTextCampFatherFirstName));

        // bOPV is ticked in the given-vaccines list and comes back as the first entry of
        // vaccsGiven.
        chooseVaccines(form, R.id.multiCampVaccines, "bOPV");
        shadowOf(form).clickMenuItem(R.id.menu_item_upload);
        waitFor("the campaign form at the stand-in", () -> server.stored("campaign").size() == 1);
        JsonObject sent = server.stored("campaign").get(0).getAsJsonObject("form");
        assertEquals("1", sent.get("campaignId").getAsString());
        assertEquals(CHILD_ID, sent.get("childProgID").getAsString());
        assertEquals("bOPV", sent.getAsJsonArray("vaccsGiven").get(0).getAsString());
    }

    @Test
    public void tcvFormRefusesAChildOutsideItsAgeRangeAndSubmitsOneWithin() throws Exception {
        setUpDevice();
        checkIn(102);
        MainActivity main = logIn("campaign1", "camp123");
        pickCampaign(main, "TCV Campaign");
        TCVCampaignActivity form = open(main, R.id.btnTyphoid, TCVCampaignActivity.class);

        ((EditText) form.findViewById(R.id.editTextCampChildFirstName)).setText("Bilal");
        ((EditText) form.findViewById(R.id.editTextCampFatherFirstName)).setText("Aslam");
        // Taps the first gender option; imageViewCheck is tapped before the date of birth is
        // typed.
        tap(((ViewGroup) form.findViewById(R.id.gender)).getChildAt(0));
        click(form, R.id.imageViewCheck);
        ((EditText) form.findViewById(R.id.editTextCampDateOfBirth)).setText(monthsAgo(6));
        shadowOf(form).clickMenuItem(R.id.menu_item_upload);
        // A child 6 months old is refused, with a toast naming "9 mahiney", and nothing is
        // uploaded.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("9 mahiney"));

        ((EditText) form.findViewById(R.id.editTextCampDateOfBirth)).setText(monthsAgo(40));
        shadowOf(form).clickMenuItem(R.id.menu_item_upload);
        waitFor("the TCV form at the stand-in", () -> server.stored("campaign").size() == 1);
        JsonObject sent = server.stored("campaign").get(0).getAsJsonObject("form");
        assertEquals("tcv_campaign", sent.get("form_type").getAsString());
        assertEquals("2", sent.get("campaignId").getAsString());
        assertEquals("Typhoid", sent.getAsJsonArray("vaccsGiven").get(0).getAsString());
    }

    @Test
    public void campaignFormSavedOfflineWithTheChildFromTheTables() throws Exception {
        setUpDevice();
        checkIn(102);
        MainActivity main = logIn("campaign1", "camp123");
        Child child = new Child();
        child.setIdentifier(CHILD_ID);
        child.setChildFirstName("Amna");
        child.setFatherFirstName("Karim");
        child.setGender("Female");
        child.setDob(monthsAgo(20));
        // The child is written straight to the local table before going offline, so the fetch
        // below can be answered without the server.
        ChildDBHelper.saveChild(child);
        goOffline();

        CampaignActivity form = pickCampaign(main, "Polio NID");
        ((CheckBox) form.findViewById(R.id.checkBoxIsZm)).setChecked(true);
        ((EditText) form.findViewById(R.id.txtCampProjID)).setText(CHILD_ID);
        // Offline the fetch fills the fields from the table at once, so the name is checked
        // without waiting.
        click(form, R.id.imgViewFetchData);
        assertEquals("Amna", text(form, R.id.editTextCampChildFirstName));
        chooseVaccines(form, R.id.multiCampRefusedVaccines, "Vitamin A");
        // Saving offline stores the form locally as JSON, with the refused vaccine under
        // vaccRefsd, and sends nothing to the server.
        shadowOf(form).clickMenuItem(R.id.menu_item_save);

        assertEquals("Form saved", ShadowToast.getTextOfLatestToast());
        List<SyncableForm> saved = SyncableFormsDBHelper.getSavedForms();
        assertEquals(1, saved.size());
        JsonObject data = JsonParser.parseString(saved.get(0).getFormData()).getAsJsonObject();
        assertEquals("campaign", data.get("form_type").getAsString());
        assertEquals(CHILD_ID, data.get("childProgID").getAsString());
        assertEquals("Vitamin A", data.getAsJsonArray("vaccRefsd").get(0).getAsString());
        assertTrue(server.stored("campaign").isEmpty());
    }

    @Test
    public void withNoCampaignsThePickerStaysOpen() throws Exception {
        setUpDevice();
        checkIn(102);
        MainActivity main = logIn("campaign1", "camp123");
        // Every campaign is deleted after logging in, so the picker opens with an empty list.
        Dao.getSession().getCampaignDao().deleteAll();

        SelectVaccinationCampaignActivity picker = open(main, R.id.btnCampaign, SelectVaccinationCampaignActivity.class);
        // With nothing to pick, OK must neither finish the picker nor start a form.
        click(picker, R.id.btnSelectCampaignOk);
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    /** Opens the picker from the campaign tile, picks the campaign by name and returns the form it opens. */
    private CampaignActivity pickCampaign(MainActivity main, String name) {
        // Checks every spinner item by its string value and selects each match, so the last match
        // wins, and a name not found leaves the default selection in place.
        SelectVaccinationCampaignActivity picker = open(main, R.id.btnCampaign, SelectVaccinationCampaignActivity.class);
        Spinner campaigns = picker.findViewById(R.id.spSelectCampaign);
        for (int i = 0; i < campaigns.getCount(); i++) {
            if (name.equals(String.valueOf(campaigns.getItemAtPosition(i)))) campaigns.setSelection(i);
        }
        return open(picker, R.id.btnSelectCampaignOk, CampaignActivity.class);
    }

    /**
     * Clicking the multi-select spinner is expected to show an AlertDialog whose list adapter
     * holds the vaccine names; each entry equal to the name is clicked, then the positive button
     * closes it. A name not in the list ticks nothing.
     */
    private static void chooseVaccines(CampaignActivity form, int spinnerId, String vaccine) {
        form.findViewById(spinnerId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayAdapter<?> items = (ArrayAdapter<?>) dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (vaccine.equals(items.getItem(i))) dialog.getListView().performItemClick(null, i, i);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A zero-dose child the stand-in knows, enrolled through the app's own ApiService. */
    private void enrollAtStandIn(String childId) {
        // The payload has the fields the enrollment form sends, with the date of birth two years
        // back written in dd/MM/yyyy and the same pattern given as reqdateformat; reply waits for
        // the listener's answer before the server is required to hold exactly one child.
        ChildPayload child = new ChildPayload();
        child.setFormType("enrollment_form");
        child.setUserID(101);
        child.setChildProgID(childId);
        child.setChildFirstName("Amna");
        child.setFatherFirstName("Karim");
        child.setChildGender("F");
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.YEAR, -2);
        child.setDob(DateTimeUtils.DateToString(dob.getTime(), "dd/MM/yyyy"));
        child.setReqdateformat("dd/MM/yyyy");
        child.setAddressCity("100");
        child.setAddressTown("1000");
        child.setAddressUC("10000");
        reply(listener -> ApiService.postChildEnrollmentForm(child, listener));
        assertEquals(1, server.stored("children").size());
    }

    /**
     * Calendar.add clamps the day to the shorter month, so from 31 March one month back gives 28
     * or 29 February, and the date is written in dd/MM/yyyy.
     */
    private static String monthsAgo(int months) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -months);
        return DateTimeUtils.DateToString(date.getTime(), "dd/MM/yyyy");
    }

    /**
     * Throws ClassCastException if the view is not an EditText.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
