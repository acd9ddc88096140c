/*
 * Collects a child's registration details: names, father's CNIC, date of birth, gender, a
 * zero-dose answer, address spinners and phone numbers. onCreateView inflates the data-bound
 * layout, then init sets the date bounds, setListeners wires the widgets and setAddressAdapters
 * fills the district, town and UC spinners. A district choice reloads the town spinner with that
 * district's children, and a town choice reloads the UC spinner, so the three cascade. The date of
 * birth reaches the dob field from the date picker or the age calculator, and a text watcher
 * parses it into _dob. validateChildDetails marks every invalid field, and updateFields fills the
 * form from a saved ChildPayload.
 */
package org.caldalio.android.norad.fragments;

import android.app.DatePickerDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.example.core.alert.SweetDialogListener;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Location;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.validation.ValidatorResult;
import com.example.core.view.CheckedChangeCallback;
import com.example.core.view.CustomBootStrapButton;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.databinding.FragmentZeroImmBinding;
import org.caldalio.android.norad.validation.ValidatorUtil;

public class ZeroImmFragment extends Fragment {

    /**
     * Ids copied by updateFields; the item-select listener uses them to reselect those locations
     * each time the town or UC adapter is rebuilt by the cascade.
     */
    public String townId, ucId;


    public static final String NO = "No";
    public static final String YES = "Yes";
    public static final String FEMALE = "Female";
    public static final String MALE = "Male";
    /**
     * Payload gender code for male; updateFields treats any other code as female.
     */
    public static final String M = "M";
    /**
     * Payload zero-dose value that selects the Yes button; any other value selects No.
     */
    public static final String TRUE = "true";

    public FragmentZeroImmBinding binding;
    /**
     * Age parts picked in the age calculator or copied from a payload, kept as decimal strings.
     */
    public String _days;
    public String _weeks;
    public String _months;
    public String _years = null;
    private NumberPicker npDays, npMonths, npWeeks, npYears;
    /**
     * Its single element holds the last date string produced by the age calculator.
     */
    private String[] dateString = {""};
    /**
     * Seeds the date picker's initial date and keeps the last picked date, so reopening the picker
     * starts from the previous choice.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Earliest date the picker allows; init sets it to three years before now.
     */
    private Date minDate = null;
    /**
     * Parsed from the dob text on every change; validateChildDetails compares it with a fixed
     * lower bound, skipping the check while it is null.
     */
    public Date _dob = null;
    /**
     * Defaults to today formatted as dd/MM/yyyy in init; updateFields replaces it with the
     * payload's visit date.
     */
    public String _centreVisitDate = null;
    /**
     * Set true by the age calculator; updateFields copies it from the payload.
     */
    public boolean _isEstimatedDOB = false;

    /**
     * Values with no widget on this screen; updateFields copies them from the payload and turns
     * null into an empty string.
     */
    public String placeOfBirth = "";
    public String motherTT = "";
    public String motherTongue = "";
    public String motherEducation = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before init, setListeners and setAddressAdapters, because all
        // three reach widgets through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_zero_imm, container, false);
        init();
        setListeners();
        // Listeners are already attached here, so selection events from filling the spinners reach
        // CustomItemSelectListener and drive the town and UC reloads.
        setAddressAdapters();
        return binding.getRoot();
    }

    private void setAddressAdapters() {
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT), getString(R.string.location_pref), binding.spDistrict);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN), getString(R.string.town_pref), binding.spTown);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC), getString(R.string.uc_pref), binding.spUc);
    }

    /**
     * Fills spinner with the given locations, then preselects the location whose name is stored in
     * default shared preferences under the key pref.
     */
    private void setPrefValues(List<Location> currentLocations, String pref, Spinner spinner) {
        ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(getActivity(), android.R.layout.simple_list_item_1, currentLocations);
        // An empty town or UC list gets a single entry looked up by the name Other Town or Other
        // UC; an empty district list stays empty.
        if (adapter.isEmpty()) {
            Location loc = null;
            if (pref.equals(getString(R.string.town_pref))) {
                loc = LocationDbHelper.getLocationByName("Other Town");
                adapter.add(loc);
            } else if (pref.equals(getString(R.string.uc_pref))) {
                loc = LocationDbHelper.getLocationByName("Other UC");
                adapter.add(loc);
            }
        }
        spinner.setAdapter(adapter);

        // A missing preference gives an empty name; when the lookup returns null the spinner keeps
        // its default selection.
        String userLocation = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(pref, "");
        Location location = LocationDbHelper.getLocationByName(userLocation);
        if (location != null) {
            // getPosition returns -1 for a location not in this adapter, and the check sends that
            // case, like position 0, to position 0.
            spinner.setSelection(adapter.getPosition(location) > 0 ? adapter.getPosition(location) : 0);
        }
    }

    private void init() {
        // This local calendar shadows the field cal, so the picker's shared calendar is not moved
        // back three years.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -3);
        minDate = cal.getTime();

        _centreVisitDate = DateTimeUtils.DateToString(new Date(), "dd/MM/yyyy");
    }

    private void setListeners() {
        binding.ageCalculator.setOnClickListener(new CustomClickListener());
        binding.calendar.setOnClickListener(new CustomClickListener());
        binding.dob.addTextChangedListener(new CustomTextChangeListener());
        binding.isChildNamed.setOnCheckedChangeListener(new CustomCheckChangeListener());
        binding.spDistrict.setOnItemSelectedListener(new CustomItemSelectListener());
        binding.spTown.setOnItemSelectedListener(new CustomItemSelectListener());
    }

    /**
     * Each child of group is cast to CustomBootStrapButton, so a child of any other type makes the
     * cast throw ClassCastException.
     */
    public void setRadioButtonListener(BootstrapButtonGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View b = group.getChildAt(i);
            CustomBootStrapButton c = (CustomBootStrapButton) b;
            c.setCallback(new CheckedChangeCallback() {
                @Override
                public void OnCheckedChanged(BootstrapButton bootstrapButton, boolean selected) {
                }
            });
        }
    }

    /**
     * Runs every check even after one fails, so all invalid fields show their errors together;
     * allValid is passed through the helpers, which only ever turn it false.
     */
    public boolean validateChildDetails() {
        boolean allValid = true;
        ValidatorResult vr;
        ValidatorUtil v = new ValidatorUtil(getActivity());

        // Validates the dob text as it reads now, parsed as dd/MM/yyyy, rather than the cached
        // _dob.
        vr = v.validateDateOfBirth(DateTimeUtils.StringToDate(binding.dob.getText().toString(), "dd/MM/yyyy"));
        allValid = isValid(binding.dob, vr, allValid);

        vr = v.validateName(binding.fatherName.getText().toString().trim());
        allValid = isValid(binding.fatherName, vr, allValid);

        allValid = isRadioValid(binding.gender, binding.tvGender, getString(R.string.ru_validation_error_gender_empty), allValid);
        allValid = isRadioValid(binding.radioZerodose, binding.tvZero, getString(R.string.ru_validation_error_zerodose), allValid);

        // A checked isChildNamed hides the name field, so the child's name is required only while
        // it is unchecked.
        if (!binding.isChildNamed.isChecked()) {
            vr = v.validateName(binding.childName.getText().toString().trim());
            allValid = isValid(binding.childName, vr, allValid);
        }

        // Births before this fixed lower bound are rejected on top of the validator's check; a
        // _dob one day earlier than it sets the minDate error on the dob field.
        Date minDateCheck = DateTimeUtils.StringToDate("01/01/2010", "dd/MM/yyyy");
        if (_dob != null) {
            if (_dob.getTime() < minDateCheck.getTime()) {
                allValid = false;
                binding.dob.setError(getResources().getString(R.string.minDate));
            }
        }


        // Spinner results only clear allValid; they do not go through isValid, which takes an
        // EditText.
        vr = v.validateSpinner(binding.spTown, getString(R.string.ru_validation_error_town_empty));
        if (!vr.isValid()) {
            allValid = false;
        }

        vr = v.validateSpinner(binding.spDistrict, getString(R.string.ru_validation_error_city_empty));
        if (!vr.isValid()) {
            allValid = false;
        }

        vr = v.validateSpinner(binding.spUc, getString(R.string.ru_validation_error_uc_empty));
        if (!vr.isValid()) {
            allValid = false;
        }

        // The secondary number is optional and checked only when non-empty, and unlike the primary
        // number it is not trimmed first.
        if (!binding.secondaryNo.getText().toString().equals("")) {
            vr = v.validateMobile(binding.secondaryNo.getText().toString());
            allValid = isValid(binding.secondaryNo, vr, allValid);
        }

        String nic = binding.cnic.getText().toString().trim();
        String primaryNo = binding.primaryNo.getText().toString().trim();
        // CNIC and primary number are each optional; each is validated only when filled in.
        if (!nic.equals("") || !primaryNo.equals("")) {
            if (!nic.equals("")) {
                vr = v.validateNIC(nic);
                allValid = isValid(binding.cnic, vr, allValid);
                if (!vr.isValid()) {
                    allValid = false;
                }
            }

            if (!primaryNo.equals("")) {
                vr = v.validateMobile(primaryNo);
                allValid = isValid(binding.primaryNo, vr, allValid);

                if (!vr.isValid()) {
                    allValid = false;
                }
            }

        }


        return allValid;
    }

    /**
     * A group counts as answered when EpiUtils reports non-empty checked-button text; the error is
     * set on, or cleared from, the label TextView next to the group.
     */
    private boolean isRadioValid(BootstrapButtonGroup view, TextView tvRadio,
                                 String message, boolean allValid) {
        if (EpiUtils.getCheckedButtonText(view).equals("")) {
            allValid = false;
            tvRadio.setError(message);
        } else {
            tvRadio.setError(null);
        }
        return allValid;
    }

    /**
     * Sets or clears the EditText error from vr and returns false on failure, otherwise the
     * incoming allValid unchanged.
     */
    private boolean isValid(EditText view, ValidatorResult vr,
                            boolean allValid) {
        if (!vr.isValid()) {
            allValid = false;
            view.setError(vr.getMessage());
        } else {
            view.setError(null);
        }
        return allValid;
    }

    public void updateFields(ChildPayload e) {
        _centreVisitDate = e.getVaccinationCenterVisitDate();
        binding.fatherName.setText(e.getFatherFirstName());
        binding.cnic.setText(e.getFatherNIC());

        // The payload's childNamed is inverted for the checkbox; Boolean.valueOf gives false for
        // anything but true ignoring case, null included, so such values leave the box checked.
        binding.isChildNamed.setChecked(!Boolean.valueOf(e.getChildNamed()));
        _isEstimatedDOB = Boolean.valueOf(e.getEstimatedDOB());
        binding.childName.setText(e.getChildFirstName());
        binding.dob.setText(e.getDob());
        binding.landmark.setText(e.getAddressLandmark());
        binding.address.setText(e.getAddressHno());

        binding.primaryNo.setText(e.getReminderPrimaryNo());
        binding.secondaryNo.setText(e.getReminderSecondaryNo());

        // Stored before the district selection below, so the town and UC reloads that selection
        // triggers can reselect these ids.
        townId = e.getAddressTown();
        ucId = e.getAddressUC();

        // The city id is parsed with Integer.valueOf, which throws NumberFormatException on
        // non-numeric text, then the district is selected by the location's full name.
        binding.spDistrict.setSelection(EpiUtils.getIndexByValue(binding.spDistrict, LocationDbHelper.getLocationById(Integer.valueOf(e.getAddressCity())).getFullName()));

        _days = e.getDobDay();
        _months = e.getDobMonth();
        _weeks = e.getDobWeek();
        _years = e.getDobYear();
        // Any gender code other than M selects Female.
        EpiUtils.setCheckOnRadioButton(e.getChildGender().equals(M) ? MALE : FEMALE, binding.gender);

        motherEducation = e.getMotherEducation() != null ? e.getMotherEducation() : "";
        motherTongue = e.getMotherTongue() != null ? e.getMotherTongue() : "";
        motherTT = e.getMotherVaccineCourse() != null ? e.getMotherVaccineCourse() : "";
        placeOfBirth = e.getPlaceOfBirth() != null ? e.getPlaceOfBirth() : "";
        EpiUtils.setCheckOnRadioButton(e.getZeroDose().equals(TRUE) ? YES : NO, binding.radioZerodose);
    }

    public FragmentZeroImmBinding getBinding() {
        return binding;
    }

    //    Listeners
    private class CustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener class serves both buttons; the clicked view's identity decides which
            // dialog opens.
            if (binding.ageCalculator == v)
                showCalculateAgeDialog();
            else if (binding.calendar == v) {
                showCalendar();
            }
        }

        /**
         * Opens a date picker on the shared cal, limited from minDate up to now; the picked date
         * goes to datePickerListener.
         */
        private void showCalendar() {
            SweetDialogListener listener = new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));
                    dialog.getDatePicker().setMaxDate(new Date().getTime());
                    dialog.getDatePicker().setMinDate(minDate.getTime());
                    dialog.show();
                }

                @Override
                public void onNegativeButtonClick() {
                }
            };
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        }


        private void showCalculateAgeDialog() {
            SweetDialogListener listener = new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    calculateAgeDialog();
                }

                @Override
                public void onNegativeButtonClick() {

                }
            };
            calculateAgeDialog();
        }

        /**
         * Shows the age calculator; on Calculate it subtracts the picked years, months, weeks and
         * days from today to give an estimated dob.
         */
        private void calculateAgeDialog() {
            // Single-element arrays let the anonymous click listener assign values to these
            // captured locals, which must be effectively final.
            final int[] year = new int[1];
            final int[] month = new int[1];
            final int[] week = new int[1];
            final int[] day = new int[1];

            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title("Calculate Age")
                    .customView(R.layout.calculate_age_layout, false)
                    .show();

            View customView = dialog.getCustomView();

            // The pickers and the Calculate handler are set up only when the dialog has a custom
            // view.
            if (customView != null) {
                npDays = (NumberPicker) customView.findViewById(R.id.numberPickerDays);
                npWeeks = (NumberPicker) customView.findViewById(R.id.numberPickerWeeks);
                npMonths = (NumberPicker) customView.findViewById(R.id.numberPickerMonths);
                npYears = (NumberPicker) customView.findViewById(R.id.numberPickerYears);

                String[] days = new String[30];
                for (int i = 0; i < days.length; i++)
                    days[i] = Integer.toString(i + 1);

//            Set number picker values

                npDays.setMinValue(1);
                // Picker values equal their displayed labels, so getValue gives the day count
                // directly.
                npDays.setMaxValue(30);
                npDays.setWrapSelectorWheel(true);
                npDays.setDisplayedValues(days);
                npDays.setValue(1);

                String[] weeks = new String[5];
                for (int i = 0; i < weeks.length; i++)
                    weeks[i] = Integer.toString(i);
                // Weeks run from 0 to 4.
                npWeeks.setMinValue(0);
                npWeeks.setMaxValue(4);
                npWeeks.setWrapSelectorWheel(false);
                npWeeks.setDisplayedValues(weeks);
                npWeeks.setValue(0);

                String[] months = new String[13];
                for (int i = 0; i < months.length; i++)
                    months[i] = Integer.toString(i);
                // Months run from 0 to 11.
                npMonths.setMinValue(0);
                npMonths.setMaxValue(11);
                npMonths.setWrapSelectorWheel(false);
                npMonths.setDisplayedValues(months);
                npMonths.setValue(0);

                String[] years = new String[6];
                for (int i = 0; i < years.length; i++)
                    years[i] = Integer.toString(i);
                npYears.setMinValue(0);
                // Years run from 0 to 2.
                npYears.setMaxValue(2);
                npYears.setWrapSelectorWheel(false);
                npYears.setDisplayedValues(years);
                npYears.setValue(0);

                Button calculateAge = (Button) customView.findViewById(R.id.btnCalculateAge);

                calculateAge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        year[0] = npYears.getValue();
                        month[0] = npMonths.getValue();
                        week[0] = npWeeks.getValue();
                        day[0] = npDays.getValue();

                        // The picked values were captured above this call, and the date below is
                        // computed from those captured values.
                        EpiUtils.validateCalculatorWidget(getActivity(), npYears, npMonths, npWeeks, npDays);
                        _years = String.valueOf(year[0]);
                        _months = String.valueOf(month[0]);
                        _weeks = String.valueOf(week[0]);
                        _days = String.valueOf(day[0]);

                        Calendar aCal = GregorianCalendar.getInstance();
                        aCal.setTime(new java.util.Date());
                        // Example: 1 year, 2 months, 1 week and 3 days moves today back one year,
                        // then two months, then 10 days; Calendar clamps the day of month when the
                        // target month is shorter.
                        aCal.add(Calendar.YEAR, -year[0]);
                        aCal.add(Calendar.MONTH, -month[0]);
                        aCal.add(Calendar.DAY_OF_MONTH, -(day[0] + week[0] * 7));
                        Date date = aCal.getTime();
                        dateString[0] = DateTimeUtils.getDateFormat().format(date);

                        dialog.dismiss();
                        // Marks the dob as estimated; setting the dob text next fires the text
                        // watcher, which refreshes _dob.
                        _isEstimatedDOB = true;
                        binding.dob.setText(DateTimeUtils.getDateFormat().format(date));
                    }
                });
            }
        }

    }

    /**
     * Writes the picked date into the shared cal so the next picker opens on it, then shows it in
     * the dob field, where the text watcher parses it as dd/MM/yyyy.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

            cal.set(Calendar.YEAR, selectedYear);
            // The month is zero-based in both DatePicker and Calendar, so it passes through
            // unchanged.
            cal.set(Calendar.MONTH, selectedMonth);
            cal.set(Calendar.DAY_OF_MONTH, selectedDay);

            binding.dob.setText(DateTimeUtils.getDateFormat().format(cal.getTime()));

        }
    };

    private class CustomTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reparses the whole field on each edit, so _dob follows typed, picked and calculated
            // dates alike.
            _dob = DateTimeUtils.StringToDate(binding.dob.getText().toString(), "dd/MM/yyyy");
        }
    }

    private class CustomCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Checked hides the child-name field and its label and unchecked shows them, matching
            // validateChildDetails, which checks the name only when unchecked.
            if (isChecked) {
                binding.childName.setVisibility(View.GONE);
                binding.textChildName.setVisibility(View.GONE);
            } else {
                binding.childName.setVisibility(View.VISIBLE);
                binding.textChildName.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Drives the cascade: a district choice reloads the towns under it, and a town choice reloads
     * the UCs under it.
     */
    private class CustomItemSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (adapterView.getId() == binding.spDistrict.getId()) {
                // setPrefValues replaces the town adapter, and the town spinner's new selection in
                // turn reaches this listener and reloads the UC spinner.
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) binding.spDistrict.getSelectedItem()).getId().intValue()), getString(R.string.town_pref), binding.spTown);
                // A townId from updateFields overrides the preference-based selection when it
                // names a known location.
                if (townId != null) {
                    Location townLoc = LocationDbHelper.getLocationById(Integer.valueOf(townId));
                    if (townLoc != null) {
                        binding.spTown.setSelection(EpiUtils.getIndexByValue(binding.spTown, townLoc.getFullName()));
                    }
                }
            }
            if (adapterView.getId() == binding.spTown.getId()) {
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) binding.spTown.getSelectedItem()).getId().intValue()), getString(R.string.uc_pref), binding.spUc);
                // A ucId from updateFields likewise overrides the preference-based UC selection
                // when the location exists.
                if (ucId != null) {
                    Location loc = LocationDbHelper.getLocationById(Integer.valueOf(ucId));
                    if (loc != null) {
                        binding.spUc.setSelection(EpiUtils.getIndexByValue(binding.spUc, loc.getFullName()));
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}
