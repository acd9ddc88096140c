/*
 * Drives SearchActivity's child, woman and zero-dose searches under Robolectric. Records are
 * posted to the server through the app's own ApiService methods, adapted by a small Post
 * interface. The search is then run online, or offline against synced local tables. Each test
 * opens the result row and checks the activity it starts and the extras and fields that activity
 * receives. The RecyclerView must be measured and laid out before its rows can be clicked.
 */
package org.caldalio.android.norad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.core.common.EpiUtils;
import com.example.core.db.WomenDBHelper;
import com.example.core.model.WomenDemographics;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.WomenPayload;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** Search child, woman and zero-dose records, online and offline. */
public class SearchTest extends AppTest {

    /**
     * A search that misses shows a toast. A second search by the right name returns one row, and
     * that row opens FollowUpActivity with the child's program id.
     */
    @Test
    public void onlineChildSearchFindsTheStoredChildAfterAMiss() throws Exception {
        setUpDevice();
        checkIn(101);
        post(ApiService::postChildEnrollmentForm, child("11223344556677", "Bilal"));
        SearchActivity search = openSearch();

        type(search, R.id.name, "Nobody");
        click(search, R.id.search_child);
        waitFor("the empty answer", () -> "No record Found".equals(ShadowToast.getTextOfLatestToast()));

        // The same field is reused, and the earlier toast does not block this second search.
        type(search, R.id.name, "Bilal");
        click(search, R.id.search_child);
        RecyclerView results = search.findViewById(R.id.recyclerViewResults);
        waitFor("the results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        Intent followUp = openRow(search, results);
        assertEquals(FollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        assertEquals("11223344556677", followUp.getStringExtra("identifier"));
    }

    /**
     * Two women are synced to the device, so the offline name filter has a record to exclude. The
     * single match opens WomenActivity, filled from the local record.
     */
    @Test
    public void offlineWomenSearchOnSyncedRecordsOpensHerFollowUp() throws Exception {
        setUpDevice();
        checkIn(101);
        post(ApiService::postWomenEnrollmentForm, woman("41234567890123", "Saima"));
        post(ApiService::postWomenEnrollmentForm, woman("41234567890124", "Rubina"));
        SearchActivity search = openSearch();
        runOfflineSync(true);
        // Waits for both posted women to reach the local table before the network is cut.
        waitFor("the synced women", () -> WomenDBHelper.getWomen().size() == 2);
        goOffline();

        tap(search.findViewById(R.id.women));
        type(search, R.id.name, "Saima");
        click(search, R.id.search_child);
        RecyclerView results = search.findViewById(R.id.recyclerViewResults);
        // Checked without waiting, since the offline search answers right away from local data.
        assertEquals(1, results.getAdapter().getItemCount());
        Intent followUp = openRow(search, results);
        // Women rows carry their project id under "womenId", while child rows use "identifier".
        assertEquals("41234567890123", followUp.getStringExtra("womenId"));
        WomenActivity women = Robolectric.buildActivity(WomenActivity.class, followUp).setup().get();
        assertEquals("Saima", ((EditText) women.findViewById(R.id.edittxtName)).getText().toString());
    }

    /**
     * A zero-dose record found by name opens enrollment through its details dialog. Enrollment is
     * marked as coming from search and prefilled with the record's fields and server id.
     */
    @Test
    public void zeroDoseResultOpensEnrollmentPrefilled() throws Exception {
        setUpDevice();
        checkIn(101);
        // A null program id is passed because the zero-dose record has none yet.
        ChildPayload record = child(null, "Hina");
        record.setFormType("zero_immunization_form");
        record.setChildGender("F");
        record.setZeroDose("true");
        record.setZeroFormId("1");
        record.setEnrollmentDate("02/03/2026");
        post(ApiService::postChildZeroImmForm, record);
        SearchActivity search = openSearch();

        tap(search.findViewById(R.id.zeroImm));
        type(search, R.id.name, "Hina");
        click(search, R.id.search_child);
        RecyclerView results = search.findViewById(R.id.recyclerViewResults);
        waitFor("the results", () -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        layOut(results);
        // For zero-dose rows, tapping the row opens a details dialog instead of using the
        // follow-up button.
        results.getChildAt(0).performClick();
        MaterialDialog details = (MaterialDialog) ShadowDialog.getLatestDialog();
        details.getActionButton(DialogAction.POSITIVE).performClick();
        Intent enrollment = waitForStarted(search);
        assertEquals(EnrollmentActivity.class.getName(), enrollment.getComponent().getClassName());
        assertTrue(enrollment.getBooleanExtra("isFromSearch", false));

        EnrollmentActivity form = Robolectric.buildActivity(EnrollmentActivity.class, enrollment).setup().get();
        assertEquals("Hina", ((EditText) form.findViewById(R.id.childName)).getText().toString());
        // Hamid and the date of birth come from the child helper's defaults, and the form shows
        // them as they were posted.
        assertEquals("Hamid", ((EditText) form.findViewById(R.id.fatherName)).getText().toString());
        assertEquals("15/01/2024", ((EditText) form.findViewById(R.id.dob)).getText().toString());
        assertEquals("Karachi East", ((Spinner) form.findViewById(R.id.sp_district)).getSelectedItem().toString());
        assertEquals("Yes", EpiUtils.getCheckedButtonText(form.findViewById(R.id.radio_zerodose)));
        // The enrollment form keeps the id the server gave the zero-dose record.
        assertEquals(server.stored("zeroImm").get(0).get("id").getAsLong(), form.zeroImmunizationId.longValue());
    }

    private SearchActivity openSearch() {
        MainActivity main = logIn("vaccinator1", "pass123");
        return open(main, R.id.btnSearch, SearchActivity.class);
    }

    /** Taps the follow-up (or enrollment) button of the first result row. */
    private static Intent openRow(SearchActivity search, RecyclerView results) {
        // RecyclerView creates its row views only after a measure and layout pass, so
        // getChildAt(0) would be null without it.
        layOut(results);
        results.getChildAt(0).findViewById(R.id.followup).performClick();
        return waitForStarted(search);
    }

    private static void layOut(RecyclerView results) {
        // The 480 by 800 pixel size is exact so that at least the first row is created.
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
    }

    private static void type(SearchActivity search, int id, String text) {
        ((EditText) search.findViewById(id)).setText(text);
    }

    private static WomenPayload woman(String id, String name) {
        WomenDemographics demog = new WomenDemographics();
        demog.setUserID(101);
        demog.setEnrollmentCentre(100001);
        demog.setProjectId(id);
        demog.setWomenFirstName(name);
        demog.setHusbandFirstName("Tariq");
        demog.setDob("01/02/1995");
        demog.setAddress("Block 2 Gulshan");
        demog.setAddressCity("100");
        demog.setAddressTown("1000");
        demog.setAddressUC("10000");
        WomenPayload.Vaccination tt1 = new WomenPayload.Vaccination();
        tt1.setVaccineName("TT1");
        tt1.setStatus("Vaccinated");
        // TT1 is dated today in the same dd/MM/yyyy pattern as the date of birth.
        tt1.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        tt1.setCentre("0");
        WomenPayload woman = new WomenPayload();
        woman.setDemographics(demog);
        woman.setVaccination(Collections.singletonList(tt1));
        return woman;
    }

    private static ChildPayload child(String id, String name) {
        ChildPayload child = new ChildPayload();
        child.setChildProgID(id);
        child.setUserID(101);
        child.setEnrollmentCentre(100001);
        child.setChildFirstName(name);
        child.setFatherFirstName("Hamid");
        child.setChildGender("MALE");
        child.setDob("15/01/2024");
        child.setAddressCity("100");
        child.setAddressTown("1000");
        child.setAddressUC("10000");
        child.setAddressHno("House 9");
        return child;
    }

    /**
     * Matches ApiService's static post methods, which take a payload and a response listener, so
     * one helper can post any payload type.
     */
    private interface Post<T> {
        void send(T payload, OnResponseReceivedListener listener);
    }

    /** Puts a record into the stand-in through the app's own ApiService post. */
    private static <T> void post(Post<T> call, T payload) {
        // The reply returned through the listener is checked, and a String reply counts as a
        // failure and becomes the assert message.
        Object reply = reply(listener -> call.send(payload, listener));
        assertFalse(String.valueOf(reply), reply instanceof String);
    }
}
