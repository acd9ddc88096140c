/*
 * Lists the supplementary vaccines stored in VaccineDBHelper as check boxes and keeps one
 * Immunization in a shared list for each checked box. A form can preload that list through
 * setSupplimentaryVaccines, and the host reads it back through getSupplementaryVaccinations.
 * Checking a box adds a Vaccinated record dated today, and unchecking removes the record. Because
 * the boxes are rebuilt from the list, the list and the boxes match after every showVaccines call.
 */
package org.caldalio.android.norad.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.core.common.DateTimeUtils;
import com.example.core.db.VaccineDBHelper;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.payloads.Immunization;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.EnrollmentActivity;
import org.caldalio.android.norad.activities.FollowUpActivity;

/**
 * The supplementary vaccines the metadata sync saved, one check box each. A checked vaccine is
 * sent as Vaccinated today, or on the date a saved form recorded for it.
 */
public class SupplementaryVaccineFragment extends Fragment {
    /**
     * This one list is returned by the getter and also drives the checked state. Entries are
     * matched by vaccine name, ignoring case.
     */
    private final List<Immunization> supplementaryVaccinations = new ArrayList<>();
    private LinearLayout layoutVaccines;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host adds this fragment over its biodata form and shows it from its bottom
        // navigation, so it starts hidden.
        if (getActivity() instanceof EnrollmentActivity || getActivity() instanceof FollowUpActivity) {
            // The hide transaction only runs for those two hosts; under any other host the
            // fragment stays visible.
            getFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supplementary_vaccine, container, false);
        layoutVaccines = (LinearLayout) view.findViewById(R.id.layout_supplementary_vaccines);
        showVaccines();
        return view;
    }

    /**
     * The supplementary vaccines of a saved form; their boxes are checked.
     */
    public void setSupplimentaryVaccines(List<Immunization> vaccines) {
        // Passing back the list from getSupplementaryVaccinations would otherwise clear it before
        // copying it into itself, leaving it empty. A null argument just empties the list.
        if (vaccines != supplementaryVaccinations) {
            supplementaryVaccinations.clear();
            if (vaccines != null) {
                supplementaryVaccinations.addAll(vaccines);
            }
        }
        // Before onCreateView, layoutVaccines is null; the boxes are then drawn from the list once
        // the view is created.
        if (layoutVaccines != null) {
            showVaccines();
        }
    }

    public List<Immunization> getSupplementaryVaccinations() {
        return supplementaryVaccinations;
    }

    private void showVaccines() {
        // Removing old boxes first keeps repeated calls from doubling the rows.
        layoutVaccines.removeAllViews();
        for (final Vaccine vaccine : VaccineDBHelper.getSupplementaryVaccines()) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(vaccine.getName());
            // The checked state is set before the listener is attached, so restoring a saved entry
            // does not add a second copy of it.
            checkBox.setChecked(getVaccinationByName(vaccine.getName()) != null);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Immunization given = getVaccinationByName(vaccine.getName());
                    // The null check keeps one entry per name. For example, if "BCG" is already in
                    // the list, checking a box named "bcg" adds nothing.
                    if (isChecked && given == null) {
                        Immunization immunization = new Immunization();
                        immunization.setVaccineName(vaccine.getName());
                        immunization.setVaccStatus(VaccinationStatus.VACCINATED.name());
                        // The date is today, formatted by DateTimeUtils with a null pattern
                        // argument.
                        immunization.setDateOfVacc(DateTimeUtils.DateToString(new Date(), null));
                        immunization.setNextAllottedDate("");
                        immunization.setVaccinationCenter("");
                        supplementaryVaccinations.add(immunization);
                    } else if (!isChecked && given != null) {
                        // Only the entry that was found by name is removed; entries for other
                        // vaccines stay.
                        supplementaryVaccinations.remove(given);
                    }
                }
            });
            layoutVaccines.addView(checkBox);
        }
    }

    private Immunization getVaccinationByName(String name) {
        for (Immunization immunization : supplementaryVaccinations) {
            // Calling equalsIgnoreCase on the catalogue name means an entry with a null vaccine
            // name never matches.
            if (name.equalsIgnoreCase(immunization.getVaccineName())) {
                return immunization;
            }
        }
        return null;
    }
}
