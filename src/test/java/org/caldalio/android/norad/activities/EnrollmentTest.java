/*
 * Tests child enrollment as vaccinator1, checked in as user 101: the enrollment tile opens
 * EnrollmentActivity, whose "biodata" ChildFragment holds the child's details and whose schedule
 * tab and bottom sheet mark vaccines given. An upload is checked by reading the child back through
 * ApiService.getChild, an offline save by reading SyncableFormsDBHelper, and a saved form is
 * reopened from SavedFormsActivity. The helpers act the way a user would, tapping views and
 * answering the age calculator, the additional-fields dialog and the bottom sheet, with idle after
 * each step that posts work.
 */
package org.caldalio.android.norad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.ApiService;
import com.google.gson.Gson;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.caldalio.android.norad.databinding.FragmentChildEnrollmentBinding;
import org.caldalio.android.norad.fragments.ChildFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Enroll a child from the dashboard's enrollment tile. */
public class EnrollmentTest extends AppTest {

    /**
     * The two ids differ only in the last digit; the second one names another saved form, used to
     * make a save clash.
     */
    private static final String CHILD_ID = "31234567890123";
    private static final String OTHER_CHILD_ID = "31234567890124";

    @Test
    public void enrollOnlineStoresTheChildTheServerThenFinds() throws Exception {
        EnrollmentActivity enrollment = openEnrollment();
        readQrCode(biodata(enrollment).getBinding().qrButton, CHILD_ID);
        fillChild(enrollment);
        // Rows 0 and 1 of the schedule are marked vaccinated before the upload.
        vaccinate(enrollment, 0);
        vaccinate(enrollment, 1);
        shadowOf(enrollment).clickMenuItem(R.id.menu_item_upload);
        waitFor("the child stored", () -> server.stored("children").size() == 1);

        // reply returns whatever the listener got, so a non-BaseResponse answer fails with its
        // string shown; the child read back has six immunization entries.
        Object reply = reply(listener -> ApiService.getChild(CHILD_ID, listener));
        assertTrue(String.valueOf(reply), reply instanceof BaseResponse);
        assertEquals(6, ((BaseResponse) reply).getParams().getImmunization().size());
    }

    @Test
    public void enrollOfflineSavesTheFormUnderTheChildId() throws Exception {
        EnrollmentActivity enrollment = openEnrollment();
        // Offline after the form opens, so upload gives the no-internet toast and the form is kept
        // only by the save that follows.
        goOffline();
        biodata(enrollment).getBinding().childId.setText(CHILD_ID);
        fillChild(enrollment);
        additionalFields(enrollment);
        vaccinate(enrollment, 0);
        vaccinate(enrollment, 1);

        shadowOf(enrollment).clickMenuItem(R.id.menu_item_upload);
        assertEquals(enrollment.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(enrollment).clickMenuItem(R.id.menu_item_save);

        List<SyncableForm> forms = SyncableFormsDBHelper.getSavedForms();
        assertEquals(1, forms.size());
        // The saved form's id is the child id read as a Long.
        assertEquals(Long.valueOf(CHILD_ID), forms.get(0).getFormId());
        ChildPayload saved = new Gson().fromJson(forms.get(0).getFormData(), ChildPayload.class);
        assertEquals("enrollment_form", saved.getFormType());
        // BCG, marked from row 0, is the first immunization, and the mother's education was set by
        // the additional-fields dialog.
        assertEquals("BCG", saved.getImmunization().get(0).getVaccineName());
        assertNotNull(saved.getMotherEducation());
        assertTrue(enrollment.isFinishing());
        assertTrue(server.stored("children").isEmpty());

        // Reopened from Saved Forms and given the id of another saved form, it is refused and kept.
        SyncableFormsDBHelper.saveForm(OTHER_CHILD_ID, saved);
        SavedFormsActivity list = open(MainActivity.getInstance(), R.id.btnViewSavedForms, SavedFormsActivity.class);
        ((ViewGroup) ((ViewGroup) list.findViewById(R.id.linearLayoutContainer)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        EnrollmentActivity edit = Robolectric.buildActivity(EnrollmentActivity.class, waitForStarted(list)).setup().get();
        biodata(edit).getBinding().childId.setText(OTHER_CHILD_ID);
        shadowOf(edit).clickMenuItem(R.id.menu_item_save);
        // Giving the reopened form the id of the other saved form makes the save fail with this
        // toast, keeps the screen open and leaves both forms in place.
        assertEquals("Form Mehfooz nahi hosaka.", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(2, SyncableFormsDBHelper.getSavedForms().size());
    }

    @Test
    public void aFormWithAnInvalidFieldIsRefused() throws Exception {
        EnrollmentActivity enrollment = openEnrollment();
        FragmentChildEnrollmentBinding b = biodata(enrollment).getBinding();
        // A four-digit child id fails validation, so the upload puts an error on the field's label
        // and the save stores nothing.
        b.childId.setText("9123");
        fillChild(enrollment);
        vaccinate(enrollment, 0);

        shadowOf(enrollment).clickMenuItem(R.id.menu_item_upload);
        assertNotNull(b.textView.getError());
        shadowOf(enrollment).clickMenuItem(R.id.menu_item_save);
        idle();
        assertTrue(SyncableFormsDBHelper.getSavedForms().isEmpty());
        assertTrue(server.stored("children").isEmpty());
        assertFalse(enrollment.isFinishing());
    }

    /**
     * Checks in user 101 before logging in, so the enrollment tile opens the form instead of
     * showing the attendance toast.
     */
    private EnrollmentActivity openEnrollment() throws Exception {
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");
        return open(main, R.id.btnEnrollment, EnrollmentActivity.class);
    }

    private static ChildFragment biodata(EnrollmentActivity activity) {
        // Returns null if no fragment has the "biodata" tag, and the callers then fail on
        // getBinding.
        return (ChildFragment) activity.getSupportFragmentManager().findFragmentByTag("biodata");
    }

    /** A newborn's details as a user types and taps them; the date of birth from the age calculator. */
    private static void fillChild(EnrollmentActivity activity) {
        FragmentChildEnrollmentBinding b = biodata(activity).getBinding();
        b.epiNo.setText("20250001");
        b.childName.setText("Ali");
        b.fatherName.setText("Ahmed Khan");
        // First gender option, first same-centre option, second SMS-reminder option and second
        // zero-dose option, then an age of two days from the calculator.
        tap(b.gender.getChildAt(0));
        tap(b.radioSamecenter.getChildAt(0));
        tap(b.radioSmsReminder.getChildAt(1));
        tap(b.radioZerodose.getChildAt(1));
        ageCalculator(b.ageCalculator, 2);
    }

    /** Opens the age calculator, sets the days and calculates. */
    static void ageCalculator(View button, int days) {
        // The click shows the calculator as the latest dialog; the days picker is set and the
        // calculate button fills in the date of birth.
        button.performClick();
        idle();
        MaterialDialog calculator = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) calculator.findViewById(R.id.numberPickerDays)).setValue(days);
        calculator.findViewById(R.id.btnCalculateAge).performClick();
        idle();
    }

    /** The predictive-analysis dialog: the second entry of each list, then OK. */
    private static void additionalFields(EnrollmentActivity activity) {
        biodata(activity).getBinding().additionalFeilds.performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_mother_education)).setSelection(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Opens the schedule tab, taps the row and marks it Vaccinated in the bottom sheet. */
    private static void vaccinate(EnrollmentActivity activity, int position) {
        // Switches to the schedule tab first, so that schedule's list is laid out.
        activity.navigation.setSelectedItemId(R.id.navigation_dashboard);
        idle();
        ListView list = activity.schedule.getListView();
        // performItemClick needs a row view, so one is built from the adapter for that position;
        // the click opens the bottom sheet, where layout_vaccine marks the dose and btn_done_temp
        // closes it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        activity.bottomSheetDialogFragment.getDialog().findViewById(R.id.layout_vaccine).performClick();
        activity.bottomSheetDialogFragment.getDialog().findViewById(R.id.btn_done_temp).performClick();
        idle();
    }
}
