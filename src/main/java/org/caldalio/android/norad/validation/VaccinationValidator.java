package org.caldalio.android.norad.validation;

import android.content.Context;
import android.text.TextUtils;

import com.example.core.alert.VaccineScheduleRow;
import com.example.core.common.DateTimeUtils;
import com.example.core.model.VaccinationStatus;
import com.example.core.validation.ValidatorResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Checks on a child's vaccine schedule rows before the form is saved or uploaded.
 */
public class VaccinationValidator {

    private VaccinationValidator() {
    }

    /**
     * Every vaccine the child is eligible for must have a status. The message names the vaccines
     * still without one.
     */
    public static ValidatorResult checkMissingEligibleVaccines(Context context, List<VaccineScheduleRow> rows) {
        List<String> missing = new ArrayList<>();
        if (rows != null) {
            for (VaccineScheduleRow row : rows) {
                if (row.isEligible() && (row.getStatus() == null || row.getStatus().isEmpty()))
                    missing.add(row.getVaccineName());
            }
        }
        if (missing.isEmpty())
            return new ValidatorResult(true, null);
        return new ValidatorResult(false, "- In vaccines ka status muntakhib kre: "
                + TextUtils.join(", ", missing));
    }

    /**
     * True when at least one vaccine is marked VACCINATED today (a row without a date counts as
     * today). When a saved offline form is edited, its vaccines were given on the day it was
     * filled, so any VACCINATED row counts.
     */
    public static boolean checkAnyVaccinesGivenToday(Context context, List<VaccineScheduleRow> rows,
                                                     boolean isOfflineEdit) {
        if (rows == null)
            return false;
        String today = DateTimeUtils.DateToString(new Date(), null);
        for (VaccineScheduleRow row : rows) {
            if (!VaccinationStatus.VACCINATED.name().equals(row.getStatus()))
                continue;
            if (isOfflineEdit || row.getVaccinationDate() == null
                    || today.equals(DateTimeUtils.DateToString(row.getVaccinationDate(), null)))
                return true;
        }
        return false;
    }
}
