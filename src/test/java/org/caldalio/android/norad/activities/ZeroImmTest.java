/*
 * Exercises the zero-dose register opened from MainActivity's btnZeroImm tile. One test uploads a
 * record online and finds it through the zero-dose search, one saves offline under the device's
 * form counter, and one refuses a form with an invalid father name. Every test goes through
 * openRegister and fill. fill types into the binding of the fragment tagged "biodata" and sets the
 * date of birth with EnrollmentTest's ageCalculator.
 */
package org.caldalio.android.norad.activities;

import static org.caldalio.android.norad.activities.EnrollmentTest.ageCalculator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.common.SearchListener;
import com.example.core.model.SyncableForm;
import com.example.core.model.ZeroImm;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.ApiService;
import com.google.gson.Gson;

import org.caldalio.android.norad.AppTest;
import org.caldalio.android.norad.R;
import org.caldalio.android.norad.databinding.FragmentZeroImmBinding;
import org.caldalio.android.norad.fragments.ZeroImmFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The zero-dose register from the dashboard's zero-dose tile. */
public class ZeroImmTest extends AppTest {

    @Test
    public void registerOnlineThenTheZeroDoseSearchFindsIt() throws Exception {
        ZeroImmActivity register = openRegister();
        fill(register, "Karim Shah");
        shadowOf(register).clickMenuItem(R.id.menu_item_upload);
        // The upload completes asynchronously, so the test polls until one zeroImm record is
        // stored.
        waitFor("the record stored", () -> server.stored("zeroImm").size() == 1);

        // The query is a JSON string that filters on fatherFirstName "Karim", while the stored
        // name is "Karim Shah"; the test expects that record to be the single match.
        Object reply = reply(listener -> ApiService.getSearchResult("{\"fatherFirstName\":\"Karim\"}", SearchListener.Patient.ZERO_IMM, listener));
        // reply returns a plain Object, so it is cast to BaseResponse to reach the zero-dose list
        // in its params.
        List<ZeroImm> found = ((BaseResponse) reply).getParams().getZeroImm();
        assertEquals(1, found.size());
        assertEquals("Karim Shah", found.get(0).getFatherFirstName());
    }

    @Test
    public void registerOfflineSavesTheFormUnderTheDeviceCounter() throws Exception {
        ZeroImmActivity register = openRegister();
        goOffline();
        fill(register, "Karim Shah");
        shadowOf(register).clickMenuItem(R.id.menu_item_upload);
        // While offline the upload is refused with the no_internet toast, and the form is then
        // saved instead.
        assertEquals(register.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(register).clickMenuItem(R.id.menu_item_save);

        List<SyncableForm> forms = SyncableFormsDBHelper.getSavedForms();
        assertEquals(1, forms.size());
        ChildPayload saved = new Gson().fromJson(forms.get(0).getFormData(), ChildPayload.class);
        assertEquals("zero_immunization_form", saved.getFormType());
        // The saved payload carries the SyncableForm's formId as its zeroFormId, and the
        // "zero_imm_form_id" preference is left one past it. For example, a formId of 7 leaves the
        // preference at 8.
        assertEquals(String.valueOf(forms.get(0).getFormId()), saved.getZeroFormId());
        assertEquals(forms.get(0).getFormId() + 1, prefs.getLong("zero_imm_form_id", 0));
        assertTrue(register.isFinishing());
    }

    @Test
    public void aFormWithAnInvalidFieldIsRefused() throws Exception {
        ZeroImmActivity register = openRegister();
        // "K4" breaks the name rule: it contains a digit and is shorter than "Al", which
        // ValidatorUtilTest also rejects. So neither the upload nor the save may go through, and
        // the activity must stay open.
        fill(register, "K4");
        shadowOf(register).clickMenuItem(R.id.menu_item_upload);
        shadowOf(register).clickMenuItem(R.id.menu_item_save);

        // The refusal is expected to show as an error on the fatherName field of the biodata
        // fragment.
        assertNotNull(biodata(register).getBinding().fatherName.getError());
        assertTrue(SyncableFormsDBHelper.getSavedForms().isEmpty());
        assertTrue(server.stored("zeroImm").isEmpty());
        assertFalse(register.isFinishing());
    }

    private ZeroImmActivity openRegister() throws Exception {
        setUpDevice();
        checkIn(101);
        MainActivity main = logIn("vaccinator1", "pass123");
        return open(main, R.id.btnZeroImm, ZeroImmActivity.class);
    }

    private static ZeroImmFragment biodata(ZeroImmActivity activity) {
        return (ZeroImmFragment) activity.getSupportFragmentManager().findFragmentByTag("biodata");
    }

    /** A child's details as a user types and taps them; the date of birth from the age calculator. */
    private static void fill(ZeroImmActivity activity, String fatherName) {
        FragmentZeroImmBinding b = biodata(activity).getBinding();
        b.childName.setText("Zainab");
        b.fatherName.setText(fatherName);
        b.primaryNo.setText("03001234567");
        // The options are chosen by child index, gender 1 and zero-dose 0, so a change to the
        // order of the views in the layout changes which option is tapped.
        tap(b.gender.getChildAt(1));
        tap(b.radioZerodose.getChildAt(0));
        // The value 20 is passed to EnrollmentTest's ageCalculator, which defines what it means
        // for the date of birth.
        ageCalculator(b.ageCalculator, 20);
    }
}
