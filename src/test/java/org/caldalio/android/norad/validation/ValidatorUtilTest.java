/*
 * Checks ValidatorUtil's field rules under Robolectric, which supplies the application context and
 * real views. Each rule gets an accepted value and at least one rejected value. Results go through
 * assertValid and assertInvalid, and an invalid result must also carry a non-empty message.
 * CNIC_COMPULSORY is switched on inside textFieldRules and reset to false after every test, so a
 * test that sets it cannot change the result of another.
 */
package org.caldalio.android.norad.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.core.common.GlobalConstants;
import com.example.core.validation.ValidatorResult;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The field rules of the child, women and campaign forms: a valid and an invalid value each, and an empty field. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilTest {

    private final ValidatorUtil util = new ValidatorUtil(RuntimeEnvironment.getApplication());

    @After
    public void resetProgramFlags() {
        // The flag is a static global. Without this reset, a later test in the same JVM would find
        // an empty NIC rejected.
        GlobalConstants.CNIC_COMPULSORY = false;
    }

    @Test
    public void textFieldRules() {
        assertValid(util.validateChildId("31234567890123"));
        // This value differs from the accepted one only in its first digit, so that digit alone
        // decides the rejection.
        assertInvalid(util.validateChildId("61234567890123"));
        assertInvalid(util.validateChildId(""));

        assertValid(util.validateEpiNo("20190001"));
        // Seven digits are rejected where the eight digits above are accepted.
        assertInvalid(util.validateEpiNo("2019001"));
        assertInvalid(util.validateEpiNo(""));

        assertValid(util.validateName("Ali Khan"));
        // A two-letter name, a name with a digit and a blank name are each rejected.
        assertInvalid(util.validateName("Al"));
        assertInvalid(util.validateName("Ali2"));
        assertInvalid(util.validateName(" "));

        assertValid(util.validateMobile("03001234567"));
        // Only the leading "04" instead of "03" separates this from the accepted number.
        assertInvalid(util.validateMobile("04001234567"));
        assertInvalid(util.validateMobile(""));

        // Thirteen digits are accepted and twelve rejected. An empty NIC passes while
        // CNIC_COMPULSORY is false and fails once it is true.
        assertValid(util.validateNIC("4210112345671"));
        assertInvalid(util.validateNIC("421011234567"));
        assertValid(util.validateNIC(""));
        GlobalConstants.CNIC_COMPULSORY = true;
        assertInvalid(util.validateNIC(""));
    }

    @Test
    public void datesOfBirth() {
        LocalDate today = LocalDate.now();
        assertValid(util.validateDateOfBirth(today.toDate()));
        // Today is accepted, tomorrow is rejected, and null is rejected.
        assertInvalid(util.validateDateOfBirth(today.plusDays(1).toDate()));
        assertInvalid(util.validateDateOfBirth(null));

        // For the TCV rule, two years is accepted and both six months and sixteen years are
        // rejected, so the bounds lie between those ages.
        assertValid(util.validateDateOfBirthTCV(today.minusYears(2).toDate()));
        assertInvalid(util.validateDateOfBirthTCV(today.minusMonths(6).toDate()));
        assertInvalid(util.validateDateOfBirthTCV(today.minusYears(16).toDate()));
        assertInvalid(util.validateDateOfBirthTCV(null));
    }

    @Test
    public void spinnerNeedsARealChoiceAndShowsTheError() {
        Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
        // A spinner with no adapter has no selection and is rejected.
        assertInvalid(util.validateSpinner(spinner, "Town"));
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_spinner_item, new String[]{"-- Please Select --", "Karachi"}));
        // The spinner is measured and laid out 480 px wide so it creates a selected view, which
        // getSelectedView needs to carry the error.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        spinner.layout(0, 0, 480, spinner.getMeasuredHeight());

        assertInvalid(util.validateSpinner(spinner, "Town"));
        // Position 0 is the "-- Please Select --" placeholder, and the label passed in, "Town",
        // becomes the error on the selected view.
        assertEquals("Town", String.valueOf(((TextView) spinner.getSelectedView()).getError()));
        spinner.setSelection(1);
        // The spinner is laid out again after setSelection(1) so the selected view shows "Karachi"
        // before it is validated.
        spinner.layout(0, 0, 480, spinner.getMeasuredHeight());
        assertValid(util.validateSpinner(spinner, "Town"));
    }

    private static void assertValid(ValidatorResult result) {
        assertTrue(result.getMessage(), result.isValid());
    }

    private static void assertInvalid(ValidatorResult result) {
        // The message is required to be non-empty as well, so a rejection never comes without text
        // to show the user.
        assertFalse(result.isValid());
        assertFalse(result.getMessage().isEmpty());
    }
}
