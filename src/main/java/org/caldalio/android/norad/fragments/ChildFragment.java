/*
 * Collects and checks the child-enrollment form: it inflates a data-bound layout, fills the
 * district, town and UC spinners from the location table, and wires listeners that keep the date
 * of birth, the contact-number section and the chained address spinners in step. The date of birth
 * is either picked from a calendar or worked out from an age typed into number pickers. Both paths
 * write the dob text, whose watcher parses it into _dob and passes it to the hosting activity's
 * schedule. validateChildDetails marks every bad field in place, and updateFields loads a saved
 * ChildPayload back into the views. onCreateView must run first, because every other method reads
 * binding.
 */
package org.caldalio.android.norad.fragments;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.example.core.Core;
import com.example.core.alert.SweetDialogListener;
import com.example.core.alert.VaccineScheduleRow;
import com.example.core.common.DateTimeUtils;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.LocationDbHelper;
import com.example.core.model.Location;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.validation.ValidatorResult;
import com.example.core.view.CheckedChangeCallback;
import com.example.core.view.CustomBootStrapButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.caldalio.android.norad.R;
import org.caldalio.android.norad.activities.EnrollmentActivity;
import org.caldalio.android.norad.databinding.DialogAdditionalFieldsBinding;
import org.caldalio.android.norad.databinding.FragmentChildEnrollmentBinding;
import org.caldalio.android.norad.validation.ValidatorUtil;

/**
 * Must be attached to an EnrollmentActivity, because the text watcher, the date listener and the
 * age calculator all cast getActivity() to that class.
 */
public class ChildFragment extends Fragment {

    /**
     * Radio button captions and payload values compared in updateFields and the contact-number
     * logic; boolean payload fields arrive as the string "true".
     */
    public static final String NO = "No";
    public static final String YES = "Yes";
    public static final String TRUE = "true";
    public static final String MALE = "Male";
    public static final String M = "M";
    public static final String FEMALE = "Female";
    /**
     * Age parts kept as strings, set by the age calculator or copied from a loaded form; null
     * until one of those runs.
     */
    public String _days, _months, _weeks;
    public String _years = null;
    /**
     * Assigned in onCreateView; read by every other method and listener.
     */
    FragmentChildEnrollmentBinding binding;
    /**
     * Set in setAddressAdapters from the province; stays null when the province matches none of
     * its three branches.
     */
    String defaultCity;
    String defaultTown;
    /**
     * Ids copied from a loaded form, used to reselect town and UC after their spinners are
     * refilled by CustomItemSelectListener.
     */
    public String townId;
    public String ucId;
    /**
     * Reassigned each time calculateAgeDialog opens, so they always point at the pickers of the
     * latest dialog.
     */
    private NumberPicker npDays;
    private NumberPicker npWeeks;
    private NumberPicker npMonths;
    private NumberPicker npYears;
    /**
     * Single-element array so the calculator's inner click listener can write to it.
     */
    private String[] dateString = {""};
    /**
     * Date last chosen in the calendar picker; seeds the next picker, so it opens on today at
     * first and on the previous pick afterwards.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Earliest date the calendar picker allows, set in init to three years before the fragment was
     * created.
     */
    private Date minDate = null;
    /**
     * Parsed from the dob text on every edit by CustomTextChangeListener.
     */
    public Date _dob = null;
    /**
     * Today in dd/MM/yyyy unless updateFields replaces it with the saved visit date.
     */
    public String _centreVisitDate = null;
    /**
     * True when the dob came from the age calculator; false after a calendar pick or when the
     * saved form says so.
     */
    public boolean _isEstimatedDOB = false;
    /**
     * Answers from the additional-fields dialog; an empty string means nothing was chosen yet, so
     * that dialog's spinner starts on its first entry.
     */
    public String placeOfBirth = "";
    public String motherTT = "";
    public String motherTongue = "";
    public String motherEducation = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_child_enrollment, container, false);
        init();
        // Listeners go on before the adapters, so the district and town selections made while
        // filling the spinners reach CustomItemSelectListener, which loads the dependent spinner.
        setListeners();
        setAddressAdapters();
        return binding.getRoot();
    }

    private void setAddressAdapters() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Picks the fallback district and town for the province; a value saved under the
        // preference key always wins over the fallback.
        String provinceName = EpiUtils.getDefaultProvince(Core.getInstance().getAppContext());
        if( provinceName.equals(getString(R.string.sindh)))
        {
             defaultCity =  pref.getString(getString(R.string.location_pref), getResources().getString(R.string.defaultLocation));
             defaultTown = pref.getString(getString(R.string.town_pref), getResources().getString(R.string.defaultTown));
        }
        else if( provinceName.equals(getString(R.string.punjab)))
        {
             defaultCity =  pref.getString(getString(R.string.location_pref), "Muzaffargarh");
             defaultTown = pref.getString(getString(R.string.town_pref), "Alipur");
        }
        else if( provinceName.equals(getString(R.string.gb)))
        {
             defaultCity =  pref.getString(getString(R.string.location_pref), "Gilgit District");
             defaultTown = pref.getString(getString(R.string.town_pref), "Daniyore");
        }

        // District and town start with their full lists; UC gets an empty fallback, so nothing is
        // preselected unless a UC preference exists.
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.DISTRICT), getString(R.string.location_pref), binding.spDistrict,defaultCity);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.TOWN), getString(R.string.town_pref), binding.spTown,defaultTown);
        setPrefValues(LocationDbHelper.getAll(LocationDbHelper.LocationTypes.UC), getString(R.string.uc_pref), binding.spUc, "");

    }

    /**
     * Binds the list to the spinner and selects the location named in the preference. An empty
     * town or UC list gets a single placeholder location ("Other Town" or "Other UC") so the
     * spinner still has an entry; an empty district list stays empty.
     */
    private void setPrefValues(List<Location> locations, String prefName, Spinner spinner, String defaultLocation) {
        ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(getActivity(), android.R.layout.simple_list_item_1, locations);
        if (adapter.isEmpty()) {
            if (prefName.equals(getString(R.string.town_pref))) {
                Location other = LocationDbHelper.getLocationByName("Other Town");
                adapter.add(other);
            } else if (prefName.equals(getString(R.string.uc_pref))) {
                Location other = LocationDbHelper.getLocationByName("Other UC");
                adapter.add(other);
            }
        }
        spinner.setAdapter(adapter);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Reads the name saved under prefName, falling back to defaultLocation when none was
        // saved.
        String districtName = sharedPref.getString(prefName, defaultLocation);
        Location location = LocationDbHelper.getLocationByName(districtName);
        // If no location has that name, the spinner keeps its first item.
        if (location != null) {
            // getPosition returns -1 when the location is not in this list, which maps to 0. For
            // example, a match at index 2 selects index 2, and no match selects the first item.
            spinner.setSelection((adapter.getPosition(location) > 0) ? adapter.getPosition(location) : 0);
        }

    }

    private void init() {
        Calendar calendar = Calendar.getInstance(); // today
        // Created on day D of year Y, the earliest pickable birth date becomes day D of year Y-3.
        calendar.add(Calendar.YEAR, -3);
        Date nextYear = calendar.getTime();
        minDate = nextYear;
        _centreVisitDate = DateTimeUtils.DateToString(new Date(), "dd/MM/yyyy");
        // The EPI number field starts out holding the current year.
        binding.epiNo.setText(DateTimeUtils.getCurrentYear());

        // The lottery question is shown only when it is compulsory; validateChildDetails checks it
        // under the same flag.
        if (GlobalConstants.LOTTERY_COMPULSORY) {
            binding.radioLottery.setVisibility(View.VISIBLE);
            binding.tvLottery.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        // One dispatcher class serves all four clickable views and tells them apart by view
        // identity.
        binding.ageCalculator.setOnClickListener(new CustomClickListener());
        binding.calendar.setOnClickListener(new CustomClickListener());
        binding.dob.addTextChangedListener(new CustomTextChangeListener());
        binding.qrButton.setOnClickListener(new CustomClickListener());
        binding.isChildNamed.setOnCheckedChangeListener(new CustomCheckChangeListener());
        binding.spDistrict.setOnItemSelectedListener(new CustomItemSelectListener());
        binding.spTown.setOnItemSelectedListener(new CustomItemSelectListener());
        binding.additionalFeilds.setOnClickListener(new CustomClickListener());
        setRadioButtonListener(binding.radioSmsReminder);
        setRadioButtonListener(binding.radioLottery);

    }

    /**
     * Every child of the group is cast to CustomBootStrapButton, so the group must contain only
     * those. Any check change recomputes whether the contact numbers are shown.
     */
    public void setRadioButtonListener(BootstrapButtonGroup radioButtonGroup) {
        int count = radioButtonGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View o = radioButtonGroup.getChildAt(i);
            CustomBootStrapButton b = ((CustomBootStrapButton) o);
            b.setCallback(new CheckedChangeCallback() {
                @Override
                public void OnCheckedChanged(BootstrapButton button, boolean isChecked) {
                    setContactNumberVisibility();
                }
            });
        }
    }

    /**
     * Uses the same condition validateChildDetails uses to require a primary number: SMS reminder
     * or lottery answered Yes.
     */
    private void setContactNumberVisibility() {
        if (YES.equals(EpiUtils.getCheckedButtonText(binding.radioSmsReminder))
                || YES.equals(EpiUtils.getCheckedButtonText(binding.radioLottery))) {
            binding.layoutContactnumbers.setVisibility(View.VISIBLE);
        } else {
            binding.layoutContactnumbers.setVisibility(View.GONE);
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all error marks appear at
     * once. allValid is threaded through the helpers, which can only turn it false, never back to
     * true.
     */
    public boolean validateChildDetails() {
        boolean allValid = true;
        ValidatorResult validatorResult;

        ValidatorUtil validatorUtil = new ValidatorUtil(getActivity());

        // The dob text is parsed with the same dd/MM/yyyy pattern the text watcher uses.
        validatorResult = validatorUtil.validateDateOfBirth(DateTimeUtils.StringToDate(binding.dob.getText().toString(), "dd/MM/yyyy"));
        allValid = isValid(binding.dob, validatorResult, allValid);


        validatorResult = validatorUtil.validateChildId(binding.childId.getText().toString());
        // The child id error is shown on binding.textView rather than on the childId field.
        allValid = isValid(binding.textView, validatorResult, allValid);


        validatorResult = validatorUtil.validateEpiNo(binding.epiNo.getText().toString());
        allValid = isValid(binding.epiNo, validatorResult, allValid);

        validatorResult = validatorUtil.validateName(binding.fatherName.getText().toString().trim());
        allValid = isValid(binding.fatherName, validatorResult, allValid);

        validatorResult = validatorUtil.validateNIC(binding.cnic.getText().toString().trim());
        allValid = isValid(binding.cnic, validatorResult, allValid);

        allValid = isRadioValid(binding.gender, binding.tvGender, getString(R.string.ru_validation_error_gender_empty), allValid);


        //verify child name only if Child is named.

        if (!binding.isChildNamed.isChecked()) {
            // Checking the box hides the name field (see CustomCheckChangeListener), so the name
            // is required only while the box is unchecked and the field visible.
            validatorResult = validatorUtil.validateName(binding.childName.getText().toString().trim());
            allValid = isValid(binding.childName, validatorResult, allValid);
        }

        // A fixed lower bound, separate from the three-year field minDate that limits the calendar
        // picker; a local variable that shadows the field.
        Date minDate = DateTimeUtils.StringToDate("01/01/2010", "dd/MM/yyyy");

        // Checked only when a dob has been parsed; an older date sets an error on the dob field.
        if (_dob!=null && _dob.getTime()<minDate.getTime()) {
            allValid = false;
            binding.dob.setError(getResources().getString(R.string.minDate));
        }

        // Town, district and UC must each have a valid selection; only the validator's result
        // decides this.
        if (!validatorUtil.validateSpinner(binding.spTown, getString(R.string.ru_validation_error_town_empty)).isValid())
            allValid = false;

        if (!validatorUtil.validateSpinner(binding.spDistrict, getString(R.string.ru_validation_error_city_empty)).isValid())
            allValid = false;

        if (!validatorUtil.validateSpinner(binding.spUc, getString(R.string.ru_validation_error_uc_empty)).isValid())
            allValid = false;

        // Checked under the same flag that makes the lottery row visible in init.
        if (GlobalConstants.LOTTERY_COMPULSORY)
            allValid = isRadioValid(binding.radioLottery, binding.tvLottery, getString(R.string.ru_validation_error_lottery_empty), allValid);

        allValid = isRadioValid(binding.radioSamecenter, binding.tvSamecenter, getString(R.string.ru_validation_error_samecenter_empty), allValid);

        allValid = isRadioValid(binding.radioSmsReminder, binding.tvSmsReminder, getString(R.string.ru_validation_error_remindersms_empty), allValid);

        allValid = isRadioValid(binding.radioZerodose, binding.tvZero, getString(R.string.ru_validation_error_zerodose), allValid);

        // The primary number is required only when a contact is needed. The secondary number is
        // optional, but when given it must be a valid mobile number and differ from the primary.
        if (EpiUtils.getCheckedButtonText(binding.radioSmsReminder).equals(YES) || EpiUtils.getCheckedButtonText(binding.radioLottery).equals(YES)) {
            validatorResult = validatorUtil.validateMobile(binding.primaryNo.getText().toString());
            allValid = isValid(binding.primaryNo, validatorResult, allValid);

            if (!binding.secondaryNo.getText().toString().equals("")) {
                validatorResult = validatorUtil.validateMobile(binding.secondaryNo.getText().toString());
                allValid = isValid(binding.secondaryNo, validatorResult, allValid);

                if (binding.secondaryNo.getText().toString().equals(binding.primaryNo.getText().toString())) {
                    allValid = false;
                    binding.secondaryNo.setError("Dono number ak jese nahi hosakte");
                }
            }

        }

        return allValid;
    }

    /**
     * An empty checked-button text means no option is selected. A valid group clears its old error
     * mark, so fixing a field removes the mark on the next run.
     */
    private boolean isRadioValid(BootstrapButtonGroup radioGroup, TextView radioTextView, String message, boolean allValid) {
        if (EpiUtils.getCheckedButtonText(radioGroup).equals("")) {
            allValid = false;
            radioTextView.setError(message);
        } else
            radioTextView.setError(null);
        return allValid;
    }

    /**
     * Both overloads behave the same; an EditText argument binds to this one as the more specific
     * type.
     */
    private boolean isValid(EditText view, ValidatorResult validatorResult, boolean allValid) {
        if (!validatorResult.isValid()) {
            allValid = false;
            view.setError(validatorResult.getMessage());
        } else
            view.setError(null);
        return allValid;
    }

    private boolean isValid(TextView view, ValidatorResult validatorResult, boolean allValid) {
        if (!validatorResult.isValid()) {
            allValid = false;
            view.setError(validatorResult.getMessage());
        } else
            view.setError(null);
        return allValid;
    }

    /**
     * Loads a saved payload into the views and the public fields. Several steps fire listeners,
     * which complete the loading.
     */
    public void updateFields(ChildPayload form) {
        _centreVisitDate = form.getVaccinationCenterVisitDate();
        binding.childId.setText(form.getChildProgID());
        binding.epiNo.setText(form.getEpiNo());
        binding.fatherName.setText(form.getFatherFirstName());
        binding.cnic.setText(form.getFatherNIC());
        // The box holds the inverse of childNamed: a named child leaves it unchecked, so the name
        // field stays visible.
        binding.isChildNamed.setChecked(!Boolean.valueOf(form.getChildNamed()));
        _isEstimatedDOB = Boolean.valueOf(form.getEstimatedDOB());
        binding.childName.setText(form.getChildFirstName());
        // Setting the dob text fires CustomTextChangeListener, which sets _dob and rebuilds the
        // schedule.
        binding.dob.setText(form.getDob());
        binding.landmark.setText(form.getAddressLandmark());
        binding.address.setText(form.getAddressHno());
        binding.primaryNo.setText(form.getReminderPrimaryNo());
        binding.secondaryNo.setText(form.getReminderSecondaryNo());
        // Town and UC are not selected here. Selecting the district below refills the town
        // spinner, and CustomItemSelectListener then selects these ids.
        townId = form.getAddressTown();
        ucId = form.getAddressUC();
        // The city id must be numeric, since Integer.valueOf throws otherwise. The district is
        // matched by the location's full name.
        binding.spDistrict.setSelection(EpiUtils.getIndexByValue(binding.spDistrict, (LocationDbHelper.getLocationById(Integer.valueOf(form.getAddressCity()))).getFullName()));
        _days = form.getDobDay();
        _months = form.getDobMonth();
        _weeks = form.getDobWeek();
        _years = form.getDobYear();

        // Lottery approval is applied only when present. Gender, same-centre, zero-dose and SMS
        // reminder are dereferenced directly, so the payload must carry them.
        if (form.getLotteryApproval() != null && !"".equals(form.getLotteryApproval()))
            EpiUtils.setCheckOnRadioButton(form.getLotteryApproval().equals("Yes") ? "Yes" : "No", binding.radioLottery);
        // Only "M" maps to Male; any other gender code selects Female.
        EpiUtils.setCheckOnRadioButton(form.getChildGender().equals("M") ? MALE : FEMALE, binding.gender);
        EpiUtils.setCheckOnRadioButton(form.getSameCentre().equals(TRUE) ? YES : NO, binding.radioSamecenter);
        EpiUtils.setCheckOnRadioButton(form.getZeroDose().equals(TRUE) ? YES : NO, binding.radioZerodose);
        EpiUtils.setCheckOnRadioButton(form.getSmsReminderApp().equals(TRUE) ? YES : NO, binding.radioSmsReminder);
        // Nulls become empty strings, so the additional-fields dialog starts each spinner on its
        // first entry.
        motherEducation = form.getMotherEducation() == null ? "" : form.getMotherEducation();
        motherTongue = form.getMotherTongue() == null ? "" : form.getMotherTongue();
        motherTT = form.getMotherVaccineCourse() == null ? "" : form.getMotherVaccineCourse();
        placeOfBirth = form.getPlaceOfBirth() == null ? "" : form.getPlaceOfBirth();

    }

    public FragmentChildEnrollmentBinding getBinding() {
        return binding;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface.
     */
    private class CustomTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            ((EnrollmentActivity) getActivity()).enableNavigation();
            // Re-parses the whole text on every edit, so _dob always follows the field's current
            // contents.
            _dob = DateTimeUtils.StringToDate(binding.dob.getText().toString(), "dd/MM/yyyy");
            updateSchedule();
        }

        /**
         * The schedule must get the new dob before updateSchedule computes rows from it; the rows
         * are then stored as the auto-scheduled vaccines.
         */
        private void updateSchedule() {
            ((EnrollmentActivity) getActivity()).schedule.setChildDob(_dob);
            ArrayList<VaccineScheduleRow> listRows = ((EnrollmentActivity) getActivity()).schedule.updateSchedule();
            ((EnrollmentActivity) getActivity()).schedule.setAutoScheduledVaccines(listRows);
        }
    }

    private class CustomClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Compares view identity, so this instance only works for the views it was attached to
            // in setListeners.
            if (binding.ageCalculator == view) {
                showCalculateAgeDialog();
            } else if (binding.calendar == view) {
                showCalendar();
            } else if (binding.qrButton == view) {
                showQRDialog();
            } else if (binding.additionalFeilds == view) {
                showAdditionalFields();
            }
        }

        private void showAdditionalFields() {

            // This local binding shadows the fragment's binding inside the method and refers to
            // the dialog's layout.
            final DialogAdditionalFieldsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_additional_fields, null, false);
            final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .title("Predictive Analysis")
                    .titleGravity(GravityEnum.CENTER)
                    .customView(binding.getRoot(), false)
                    .positiveText("OK")
                    .negativeText("Cancel")
                    .show();

            dialog.show();

            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.education));
            binding.spMotherEducation.setAdapter(adapter);
            // An empty value selects the first entry; otherwise the saved text is looked up in the
            // string array.
            binding.spMotherEducation.setSelection(motherEducation.equals("") ? 0 : adapter.getPosition(motherEducation));

            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.languages));
            binding.spMotherTongue.setAdapter(adapter);
            binding.spMotherTongue.setSelection(motherTongue.equals("") ? 0 : adapter.getPosition(motherTongue));

            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.women_vaccine_array));
            binding.spMotherTt.setAdapter(adapter);
            binding.spMotherTt.setSelection(motherTT.equals("") ? 0 : adapter.getPosition(motherTT));

            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.birth_location));
            binding.spPlaceofbirth.setAdapter(adapter);
            binding.spPlaceofbirth.setSelection(placeOfBirth.equals("") ? 0 : adapter.getPosition(placeOfBirth));

            // The fields are copied only on OK; Cancel leaves them unchanged. This listener
            // dismisses the dialog itself.
            MDButton button = dialog.getActionButton(DialogAction.POSITIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    motherEducation = binding.spMotherEducation.getSelectedItem().toString();
                    motherTongue = binding.spMotherTongue.getSelectedItem().toString();
                    motherTT = binding.spMotherTt.getSelectedItem().toString();
                    placeOfBirth = binding.spPlaceofbirth.getSelectedItem().toString();
                    dialog.dismiss();
                }
            });

        }

        /**
         * When a dob is already entered, the user must confirm before the picker opens; otherwise
         * it opens at once. Both pickers allow only dates from minDate through now and open on the
         * date in cal.
         */
        private void showCalendar() {

            SweetDialogListener dialogListener = new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    DatePickerDialog dp = new DatePickerDialog(getActivity(), datePickerListener,
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH));

                    dp.getDatePicker().setMaxDate(new Date().getTime());
                    dp.getDatePicker().setMinDate(minDate.getTime());
                    dp.show();
                }

                @Override
                public void onNegativeButtonClick() {


                }
            };

            if (binding.dob.getText() != null && !"".equals(binding.dob.getText().toString())) {
                EpiUtils.showYesNoSweetDialog(getActivity(), "Tareekh-e-paidaish krne se tamam vaccination pheli jesi hojaegi.Kia aap phr bhi krna chahte he?",
                        "Alert", "Yes", "No", dialogListener).show();
            } else {
                DatePickerDialog dp = new DatePickerDialog(getActivity(), datePickerListener,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));

                dp.getDatePicker().setMinDate(minDate.getTime());
                dp.getDatePicker().setMaxDate(new Date().getTime());
                dp.show();
            }
        }

        /**
         * Same confirmation step as showCalendar when a dob is already entered, then opens the age
         * calculator.
         */
        private void showCalculateAgeDialog() {

            SweetDialogListener dialogListener = new SweetDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    calculateAgeDialog();
                }

                @Override
                public void onNegativeButtonClick() {


                }
            };

            if (binding.dob.getText() != null && !"".equals(binding.dob.getText().toString())) {

                EpiUtils.showYesNoSweetDialog(getActivity(), "Tareekh-e-paidaish badalne se tamam vaccination pheli jesi hojaegi. Kia aap ab bhi ?",
                        "Alert", "Yes", "No", dialogListener).show();
            } else {
                calculateAgeDialog();
            }


        }

        /**
         * Opens a camera preview and writes the first decoded text into the child id field.
         */
        private void showQRDialog() {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title("QR Reader")
                    .customView(R.layout.qr_reader_layout, false)
                    .show();
            QRCodeReaderView qrCodeReaderView = (QRCodeReaderView)
                    dialog.findViewById(R.id.qrdecoderview);
            qrCodeReaderView.startCamera();
            qrCodeReaderView.setQRDecodingEnabled(true);
            // Autofocus is retriggered every 2000 milliseconds, that is, every two seconds.
            qrCodeReaderView.setAutofocusInterval(2000L);
            qrCodeReaderView.setTorchEnabled(true);
            qrCodeReaderView.setFrontCamera();
            qrCodeReaderView.setBackCamera();
            qrCodeReaderView.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
                @Override
                public void onQRCodeRead(String text, PointF[] points) {
                    binding.childId.setText(text);
                    // The camera is stopped before the dialog is dismissed, so the preview does
                    // not outlive the dialog.
                    qrCodeReaderView.stopCamera();
                    dialog.dismiss();
                }
            });
        }

        private void calculateAgeDialog() {


            // Single-element arrays let the inner click listener store the picked values.
            final int[] year = new int[1];
            final int[] month = new int[1];
            final int[] week = new int[1];
            final int[] day = new int[1];


            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title("Calculate Age")
                    .customView(R.layout.calculate_age_layout, false)
                    .show();

            View v = dialog.getCustomView();

            if (v != null) {
                npDays = (NumberPicker) v.findViewById(R.id.numberPickerDays);
                npWeeks = (NumberPicker) v.findViewById(R.id.numberPickerWeeks);
                npMonths = (NumberPicker) v.findViewById(R.id.numberPickerMonths);
                npYears = (NumberPicker) v.findViewById(R.id.numberPickerYears);


                // The days picker runs from 1 to 30, with labels "1" to "30" matching its values.
                String[] nums = new String[30];
                for (int i = 0; i < nums.length; i++)
                    nums[i] = Integer.toString(i + 1);

                npDays.setMinValue(1);
                npDays.setMaxValue(30);
                npDays.setWrapSelectorWheel(true);
                npDays.setDisplayedValues(nums);
                npDays.setValue(1);

                nums = new String[5];
                for (int i = 0; i < nums.length; i++)
                    nums[i] = Integer.toString(i);

                // Weeks range from 0 to 4 and months from 0 to 11, each starting at 0 without
                // wrapping.
                npWeeks.setMinValue(0);
                npWeeks.setMaxValue(4);
                npWeeks.setWrapSelectorWheel(false);
                npWeeks.setDisplayedValues(nums);
                npWeeks.setValue(0);

                nums = new String[13];
                for (int i = 0; i < nums.length; i++)
                    nums[i] = Integer.toString(i);

                npMonths.setMinValue(0);
                npMonths.setMaxValue(11);
                npMonths.setWrapSelectorWheel(false);
                npMonths.setDisplayedValues(nums);
                npMonths.setValue(0);

                nums = new String[6];
                for (int i = 0; i < nums.length; i++)
                    nums[i] = Integer.toString(i);

                // Years range from 0 to 2, matching the three-year limit set on the calendar
                // picker.
                npYears.setMinValue(0);
                npYears.setMaxValue(2);
                npYears.setWrapSelectorWheel(false);
                npYears.setDisplayedValues(nums);
                npYears.setValue(0);

                Button calculateAge = (Button) v.findViewById(R.id.btnCalculateAge);
                calculateAge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        year[0] = npYears.getValue();
                        month[0] = npMonths.getValue();
                        week[0] = npWeeks.getValue();
                        day[0] = npDays.getValue();

                        EpiUtils.validateCalculatorWidget(getActivity(), npYears, npMonths, npWeeks, npDays);
                        _years = String.valueOf(year[0]);
                        _months = String.valueOf(month[0]);
                        _weeks = String.valueOf(week[0]);
                        _days = String.valueOf(day[0]);

                        // Create a calendar object with today's date
                        final Calendar cal = GregorianCalendar.getInstance();
                        cal.setTime(new Date());
                        // Subtracts years, then months, then days plus weeks times 7. For example,
                        // 1 year, 2 months, 1 week and 3 days gives today minus 1 year, minus 2
                        // months, minus 10 days.
                        cal.add(Calendar.YEAR, -year[0]);
                        cal.add(Calendar.MONTH, -month[0]);

                        int daysFromWeeks = week[0] * 7;
                        cal.add(Calendar.DATE, -(day[0] + daysFromWeeks));

                        // Get the date from the calendar
                        Date dateOfBirth = cal.getTime();

                        // Format the date and set the textbox
                        final SimpleDateFormat currentDayFormat = DateTimeUtils.getDateFormat();
                        dateString[0] = currentDayFormat.format(dateOfBirth);
                        dialog.dismiss();
                        // The flag is set before the text changes; setting the text fires the dob
                        // watcher, which rebuilds the schedule.
                        _isEstimatedDOB = true;
                        binding.dob.setText(DateTimeUtils.getDateFormat().format(dateOfBirth));
                        ((EnrollmentActivity) getActivity()).schedule.setRow();

                    }
                });

            }
        }

    }

    /**
     * A checked box hides both the name field and its label; unchecking shows them again.
     */
    private class CustomCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                binding.childName.setVisibility(View.GONE);
                binding.textChildName.setVisibility(View.GONE);
            } else {
                binding.childName.setVisibility(View.VISIBLE);
                binding.textChildName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Months are 0-based in both DatePicker and Calendar, so they are copied without adjustment.
     * Storing the pick in cal makes the next picker open on it.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                              int selectedDay) {
            cal.set(Calendar.YEAR, selectedYear);
            cal.set(Calendar.MONTH, selectedMonth);
            cal.set(Calendar.DAY_OF_MONTH, selectedDay);
            // A date picked from the calendar is exact, so the estimated flag is cleared.
            _isEstimatedDOB = false;

            SimpleDateFormat currentDayFormat = DateTimeUtils.getDateFormat();

            binding.dob.setText(currentDayFormat.format(cal.getTime()));
            ((EnrollmentActivity) getActivity()).schedule.setRow();
        }
    };

    /**
     * Makes the address spinners a chain: selecting a district refills towns with its children,
     * and selecting a town refills UCs. Refilling the town spinner selects a town, which in turn
     * refills the UCs.
     */
    private class CustomItemSelectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            if (adapterView.getId() == binding.spDistrict.getId()) {
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) binding.spDistrict.getSelectedItem()).getId()), getString(R.string.town_pref), binding.spTown,defaultTown);

                // Reselects the town saved by updateFields; the saved id must name an existing
                // location.
                if (townId != null)
                    binding.spTown.setSelection(EpiUtils.getIndexByValue(binding.spTown, (LocationDbHelper.getLocationById(Integer.valueOf(townId))).getFullName()));
            }
            if (adapterView.getId() == binding.spTown.getId()) {
                setPrefValues(LocationDbHelper.getFilterLocationByParent(((Location) binding.spTown.getSelectedItem()).getId()), getString(R.string.uc_pref), binding.spUc,"");

                // The UC lookup is null-checked; an unknown id leaves the preference-based
                // selection in place.
                if (ucId != null) {
                    Location location = LocationDbHelper.getLocationById(Integer.valueOf(ucId));
                    if (location != null) {
                        binding.spUc.setSelection(EpiUtils.getIndexByValue(binding.spUc, location.getFullName()));
                    }
                }


            }

        }

        /**
         * Nothing is cleared when the selection empties; the dependent spinners keep their lists.
         */
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}
