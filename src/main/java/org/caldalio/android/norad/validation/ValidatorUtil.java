package org.caldalio.android.norad.validation;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.validation.Regex;
import com.example.core.validation.ValidatorResult;

import java.util.Calendar;
import java.util.Date;

/**
 * Field checks for the child and women forms. Each returns whether the value passes and, when it
 * does not, the error text for the field.
 */
public class ValidatorUtil {

    private static final int NIC_LENGTH = 13;
    private static final int NAME_MIN_LENGTH = 3;
    private static final String PLEASE_SELECT = "-- Please Select --";

    public ValidatorUtil(Context context) {
    }

    /**
     * Child and women IDs: 14 digits, the first one 1 to 5.
     */
    public ValidatorResult validateChildId(String id) {
        if (id == null || !id.matches(Regex.WOMEN_ID_NUMERIC.toString()))
            return invalid("ID 14 digit ki honi chahiye. Pehla hindsa 1 say lay kar 5 ka ho sakta hai");
        return valid();
    }

    /**
     * The EPI number: 8 digits (the field starts with the current year).
     */
    public ValidatorResult validateEpiNo(String epiNo) {
        if (epiNo == null || epiNo.length() != 8 || !epiNo.matches(Regex.NUMERIC.toString()))
            return invalid("EPI number 8 hindson ka hona chahiye");
        return valid();
    }

    /**
     * At least 3 characters, letters and spaces only.
     */
    public ValidatorResult validateName(String name) {
        if (name == null || name.trim().isEmpty())
            return invalid("Naam khali nahi ho sakta");
        if (name.trim().length() < NAME_MIN_LENGTH)
            return invalid("Naam 3 ya issay ziayada huroof ka hona chahiye");
        if (!name.matches(Regex.NAME_REGEX.toString()))
            return invalid("Naam me sirf huroof aur khali jaga ho sakti he");
        return valid();
    }

    /**
     * 13 digits. An empty NIC passes unless the program makes it compulsory.
     */
    public ValidatorResult validateNIC(String nic) {
        if (nic == null || nic.trim().isEmpty())
            return GlobalConstants.CNIC_COMPULSORY ? invalid("NIC khali nahi ho sakta") : valid();
        if (nic.trim().length() != NIC_LENGTH)
            return invalid("NIC 13 huroof ka hona chahiye");
        if (!nic.trim().matches(Regex.NUMERIC.toString()))
            return invalid("NIC sirf hindsay honay chahiye");
        return valid();
    }

    public ValidatorResult validateMobile(String mobile) {
        if (mobile == null || !mobile.matches(Regex.CELL_NUMBER.toString()))
            return invalid("Mobile number '03' sey shuru hoga aur 11 digit taweel hona chahiya");
        return valid();
    }

    /**
     * The date must be given (null stands for empty or unreadable text) and not after today.
     */
    public ValidatorResult validateDateOfBirth(Date dateOfBirth) {
        if (dateOfBirth == null)
            return invalid("Tareekh pedaish sahi nahi he");
        if (dateOfBirth.after(endOfToday()))
            return invalid("Tareekh pedaish aaj ke baad ki nahi ho sakti");
        return valid();
    }

    /**
     * For the TCV campaign the child must be at least 9 months and at most 15 years old, the
     * range its date picker offers.
     */
    public ValidatorResult validateDateOfBirthTCV(Date dateOfBirth) {
        if (dateOfBirth == null)
            return invalid("Tareekh pedaish sahi nahi he");
        Calendar youngest = Calendar.getInstance();
        youngest.setTime(endOfToday());
        youngest.add(Calendar.MONTH, -9);
        if (dateOfBirth.after(youngest.getTime()))
            return invalid("Is campaign ke liye bache ki umr 9 mahiney se zyada honi chahiye");
        Calendar oldest = Calendar.getInstance();
        oldest.setTime(DateTimeUtils.getTodaysDateWithoutTime());
        oldest.add(Calendar.YEAR, -15);
        if (dateOfBirth.before(oldest.getTime()))
            return invalid("Is campaign ke liye bache ki umr 15 saal se kam honi chahiye");
        return valid();
    }

    /**
     * Fails when nothing, or only a "Select" placeholder, is selected. The message is shown as the
     * error of the spinner's selected view, since callers show none themselves.
     */
    public ValidatorResult validateSpinner(Spinner spinner, String message) {
        Object item = spinner.getSelectedItem();
        String text = item != null ? String.valueOf(item).trim() : "";
        boolean isValid = !text.isEmpty() && !text.equals(PLEASE_SELECT) && !text.startsWith("Select ");
        View selected = spinner.getSelectedView();
        if (selected instanceof TextView)
            ((TextView) selected).setError(isValid ? null : message);
        return isValid ? valid() : invalid(message);
    }

    private static Date endOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtils.getTodaysDateWithoutTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    private static ValidatorResult valid() {
        return new ValidatorResult(true, null);
    }

    private static ValidatorResult invalid(String message) {
        return new ValidatorResult(false, message);
    }
}
