/*
 * Drives the inventory screens opened from the dashboard tile against the local test server. The
 * daily summary uploads one row per item and refuses a second submission for the same date. The
 * monthly summary date rules, the requisition followed by its cold chain form, and the reports URL
 * are also checked. Some tests fix Joda's global clock, and releaseTheClock restores it after each
 * one. Screens are opened by clicking the menu button with their label and building the started
 * activity, and confirm accepts the submit dialog.
 */
package com.example.inventory_module.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.core.common.DateTimeUtils;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.Immunization;
import com.example.core.network.ApiService;
import com.example.inventory_module.R;
import com.google.gson.JsonObject;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.activities.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Inventory, from the dashboard's inventory tile, against the backend stand-in. */
public class InventoryTest extends AppTest {

    @After
    public void releaseTheClock() {
        // The fixed Joda clock is global, so it is reset to keep later tests on real time.
        org.joda.time.DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void dailySummaryIsSubmittedOnceForADay() throws Exception {
        InventoryMainActivity inventory = openInventory();
        // Today in the same yyyy-MM-dd form the upload stores under dateToday.
        String today = DateTimeUtils.DateToString(new Date(), "yyyy-MM-dd");
        // Records one Penta1 dose for today on the server, so the summary shows a given count of
        // 1.
        givePenta1(today);

        DailySummaryActivity daily = open(inventory, "Daily Summary", DailySummaryActivity.class);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TableLayout table = daily.findViewById(R.id.tableLayout2);
        // Thirteen rows: a header plus the 12 items that are uploaded.
        waitFor("the daily items", () -> table.getChildCount() == 13);
        // Row 3 is the third item after the header, which is why it appears as stored entry 2
        // below.
        View penta = table.getChildAt(3);
        assertEquals("Penta", ((TextView) penta.findViewById(R.id.row_add_vaccine_name)).getText().toString());
        assertEquals("1", ((TextView) penta.findViewById(R.id.row_doses_given)).getText().toString());
        // Each of the 12 item rows gets a wasted count of 0 before submitting.
        for (int row = 1; row < 13; row++) {
            ((EditText) table.getChildAt(row).findViewById(R.id.row_doses_wasted)).setText("0");
        }
        click(daily, R.id.submit);
        confirm();
        // The activity finishes once the upload completes.
        waitFor("the daily summary upload", daily::isFinishing);
        List<JsonObject> stored = server.stored("daily");
        assertEquals(12, stored.size());
        assertEquals(today, stored.get(2).get("dateToday").getAsString());
        assertEquals("1", stored.get(2).get("usedQuantityCount").getAsString());

        DailySummaryActivity again = open(inventory, "Daily Summary", DailySummaryActivity.class);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(again.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("This form is already submitted for the date "));
        // The refused second submission added no rows on the server.
        assertEquals(12, server.stored("daily").size());
    }

    @Test
    public void monthlySummaryCoversThePreviousMonthUntilThe10thAndIsRefusedUntilThe19th() throws Exception {
        InventoryMainActivity inventory = openInventory();
        // 5 Mar 2024 is on or before the 10th, so the form covers February.
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new org.joda.time.LocalDate(2024, 3, 5).toDate().getTime());
        MonthlySummaryActivity previous = open(inventory, "Monthly Summary", MonthlySummaryActivity.class);
        assertEquals("For the month of Feb, 2024", ((TextView) previous.findViewById(R.id.form_month)).getText().toString());

        // 11 Mar falls in the 11th to 19th window, in which the form closes at once with a toast.
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new org.joda.time.LocalDate(2024, 3, 11).toDate().getTime());
        MonthlySummaryActivity monthly = open(inventory, "Monthly Summary", MonthlySummaryActivity.class);
        assertTrue(monthly.isFinishing());
        assertEquals("This form can not be submitted b/w 11th to 19th of any month", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requisitionIsFollowedByItsColdChainForm() throws Exception {
        InventoryMainActivity inventory = openInventory();
        // The 20th is outside the monthly refusal window, and it is the requisitionDate expected
        // below.
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(new org.joda.time.LocalDate(2024, 3, 20).toDate().getTime());

        RequisitionActivity requisition = open(inventory, "Vaccine Requisition", RequisitionActivity.class);
        TableLayout table = requisition.findViewById(R.id.tableLayout2);
        waitFor("the requisition items", () -> table.getChildCount() == 13);
        ((EditText) table.getChildAt(1).findViewById(R.id.row_add_quantity)).setText("40");
        ((TableRow) table.getChildAt(1)).getChildAt(2).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.editText_comment)).setText("Stock short");
        comment.findViewById(R.id.add_comment).performClick();
        click(requisition, R.id.submit);
        confirm();
        // After the requisition uploads, the same activity shows the cold chain form. The wait
        // ends when its refrigerator group exists.
        waitFor("the cold chain form", () -> requisition.findViewById(R.id.rg_refrigerator_functional) != null);
        List<JsonObject> stored = server.stored("requisition");
        assertEquals(12, stored.size());
        assertEquals("40", stored.get(0).get("quantity").getAsString());
        assertEquals("Stock short", stored.get(0).get("comment").getAsString());
        // The user id of the logged-in vaccinator1.
        assertEquals("101", stored.get(0).get("_userid").getAsString());
        assertEquals("2024-03-20", stored.get(0).get("requisitionDate").getAsString());

        // Marks the refrigerator as functional, which is uploaded as "Yes".
        yes(requisition).setChecked(true);
        ((EditText) requisition.findViewById(R.id.et_vaccine_carrier)).setText("2");
        click(requisition, R.id.submitted);
        confirm();
        // The activity finishes once the cold chain form is uploaded.
        waitFor("the cold chain upload", requisition::isFinishing);
        JsonObject coldChain = server.stored("coldchain").get(0);
        assertEquals("Yes", coldChain.get("is_the_refrigerator_functional").getAsString());
        assertEquals("2", coldChain.get("number_of_standard_vaccine_carrier").getAsString());
    }

    /** Inventory Reports opens the server's own pages, which lie above the API's aws/ folder. */
    @Test
    public void inventoryReportsOpenTheServerPagesAboveTheApi() throws Exception {
        InventoryMainActivity inventory = openInventory();
        ShowWebViewActivity reports = open(inventory, "Inventory Reports", ShowWebViewActivity.class);
        // With the default Sindh settings from AppTest, the reports load the local server's root.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/", shadowOf((WebView) reports.findViewById(R.id.webView)).getLastLoadedUrl());

        // A regional province with tokenized URLs switches the reports to a fixed regional
        // address, not the local server.
        prefs.edit().putString("key_province", "Gilgit-Baltistan").putBoolean("use_tokenized_url", true).commit();
        reports = open(inventory, "Inventory Reports", ShowWebViewActivity.class);
        assertEquals("http://regional.example:6938/unfepi/", shadowOf((WebView) reports.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static RadioButton yes(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the first match inside the
        // group is taken.
        activity.findViewById(R.id.rg_refrigerator_functional).findViewsWithText(found, "Yes", View.FIND_VIEWS_WITH_TEXT);
        return (RadioButton) found.get(0);
    }

    /** Logged in and checked in, the dashboard's inventory tile opens the inventory menu. */
    private InventoryMainActivity openInventory() throws Exception {
        // Metadata must be synced and a check-in written before the dashboard tile opens the menu.
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");
        // Uses AppTest's open with a view id, not this class's label-based open.
        return open(main, org.caldalio.android.norad.R.id.btn_inventory, InventoryMainActivity.class);
    }

    /** Clicks the menu button with the given label and starts the screen it opens. */
    private static <T extends Activity> T open(InventoryMainActivity inventory, String label, Class<T> type) {
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings of the label, and the first match
        // is clicked.
        inventory.getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Robolectric only records the intent, so the activity is built and set up from it.
        Intent next = shadowOf(inventory).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** "Yes" on the "Are you sure you want to submit Form?" dialog. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread.
        idle();
    }

    /** A Penta1 dose given at the user's centre on the day, as the enrollment form uploads it. */
    private void givePenta1(String day) {
        Immunization dose = new Immunization();
        dose.setVaccineName("Penta1");
        dose.setVaccStatus("VACCINATED");
        dose.setDateOfVacc(day);
        ChildPayload child = new ChildPayload();
        child.setChildProgID("CH-DAILY");
        child.setUserID(101);
        child.setImmunization(Collections.singletonList(dose));
        // reply gives the response object, or a "message code" string on failure, so a String here
        // means the upload failed.
        Object reply = reply(listener -> ApiService.postChildEnrollmentForm(child, listener));
        assertTrue(String.valueOf(reply), !(reply instanceof String));
    }
}
