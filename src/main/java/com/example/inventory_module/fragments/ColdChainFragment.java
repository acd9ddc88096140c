/*
 * Shows the monthly cold chain form, lets the user fill it in, and posts it to the server once per
 * month. onCreateView first asks the local monthly form table whether this user already submitted
 * this form type for the selected month and closes the activity if so; otherwise initUI fills the
 * spinners and wires one listener class for clicks, spinner selection and radio changes.
 * Submitting opens a confirmation dialog whose Yes button runs validateForm, which builds a
 * ColdChainModel; on a successful post the host RequisitionActivity records the submission and
 * finishes.
 */
package com.example.inventory_module.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.EpiUtils;
import com.example.core.common.GlobalConstants;
import com.example.core.db.MonthlyFormCheckListDBHelper;
import com.example.core.model.ColdChainModel;
import com.example.core.model.MonthlyFormCheck;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.example.inventory_module.R;
import com.example.inventory_module.activities.RequisitionActivity;
import com.example.inventory_module.databinding.FragmentColdChainBinding;

import java.util.ArrayList;
import java.util.List;

public class ColdChainFragment extends Fragment {

    private FragmentColdChainBinding binding;
    /**
     * date is the month chosen in RequisitionActivity; formStartTime is taken when the view is
     * created and sent as the form's start time.
     */
    private String date, formStartTime;
    /**
     * Value arrays read in initUI and indexed by the selected position of the matching spinner, so
     * each must be as long as, and in the same order as, the array shown in that spinner.
     */
    private String[] refrigeratorFunctionalDuration, refrigeratorType, monitorType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cold_chain, container, false);

        date = RequisitionActivity.date;
        // Captured here so the recorded form time spans from view creation to submission.
        formStartTime = DateTimeUtils.getCurrentTimeWithoutDate();

        // Looks up an earlier submission of this form type for the current user and month; the
        // stored user id must parse as an integer or Integer.parseInt throws
        // NumberFormatException.
        MonthlyFormCheck monthlyFormCheck = MonthlyFormCheckListDBHelper.getMonthlyFormCheck(Integer.parseInt(DevicePreference.getInstance().getUserId()), date, String.valueOf(com.example.core.model.Enum.FormType.MONTHLY_COLD_CHAIN_FORM));
        if (monthlyFormCheck != null) {
            Toast.makeText(getActivity(), "This form is already submitted for the month of " + date, Toast.LENGTH_SHORT).show();
            // The root view is still returned below even though initUI did not run.
            getActivity().finish();
        } else {
            initUI();
        }

        return binding.getRoot();

    }

    @SuppressLint("ResourceType")
    private void initUI() {

        binding.formMonth.setText("For the month of " + date);

        // Each spinner shows a display array, while the parallel values arrays read at the end of
        // this method supply what is actually sent.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.array_monitor_type));
        binding.spMonitorType.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.array_refrigerator_type));
        binding.spRefrigeratorType.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.array_refrigerator_functional_period));
        binding.spRefrigeratorFunctionalDuration.setAdapter(adapter2);

        // A separate CustomClickListener is created for each role; the class keeps no state, so
        // the instances behave the same.
        binding.rgRefrigeratorFunctional.setOnCheckedChangeListener(new CustomClickListener());
        binding.submitted.setOnClickListener(new CustomClickListener());
        // Only the monitor type spinner gets the selection listener, so onItemSelected reacts to
        // that spinner alone.
        binding.spMonitorType.setOnItemSelectedListener(new CustomClickListener());

        refrigeratorType = getResources().getStringArray(R.array.refrigerator_type_values);
        monitorType = getResources().getStringArray(R.array.monitor_type_values);
        refrigeratorFunctionalDuration = getResources().getStringArray(R.array.refrigerator_functional_period_values);

    }

    /**
     * Returns the label of the checked button, or "" when none is checked, so callers can compare
     * it with "No" without a null check.
     */
    private String getRadioGroupSelectedText(RadioGroup radioGroup) {
        String radioButtonValue = "";
        if (!validateRadioGroupEmpty(radioGroup)) {
            // The button is found from the fragment root by the group's checked id.
            RadioButton radioButton = (RadioButton) binding.getRoot().findViewById(radioGroup.getCheckedRadioButtonId());
            radioButtonValue = radioButton.getText().toString();
            return radioButtonValue;
        }
        return radioButtonValue;
    }

    private Boolean validateRadioGroupEmpty(RadioGroup radioGroup) {
        Boolean isEmpty = false;
        // RadioGroup reports -1 when nothing is checked, so any id not above zero counts as empty.
        if (radioGroup.getCheckedRadioButtonId() <= 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Collects every missing required field into one message instead of stopping at the first,
     * fills the model regardless, and posts only when nothing was missing. For example, with no
     * refrigerator answer and an empty carrier count, the toast reads "Refrigerator functional ",
     * then a line " Vaccine Carrier ", then the line about empty fields.
     */
    private void validateForm() {

        Boolean isValidForm = true;
        String errorMessage = "";
        ColdChainModel coldChainModelObj = new ColdChainModel();

        if (!validateRadioGroupEmpty(binding.rgRefrigeratorFunctional)) {
            coldChainModelObj.setIsTheRefrigeratorFunctional(getRadioGroupSelectedText(binding.rgRefrigeratorFunctional));
            // The duration is read only for a "No" answer; for any other answer ifNoSinceWhen
            // stays unset.
            if (getRadioGroupSelectedText(binding.rgRefrigeratorFunctional).equals("No")) {
                int position = binding.spRefrigeratorFunctionalDuration.getSelectedItemPosition();
                coldChainModelObj.setIfNoSinceWhen(refrigeratorFunctionalDuration[position]);
            }
        } else {
            isValidForm = false;
            errorMessage = errorMessage + "Refrigerator functional ";
        }

        // The other monitor text is required only while its field is visible, which is while
        // "Other (specify)" is selected in the monitor spinner.
        if (binding.etOtherMonitor.getVisibility() == View.VISIBLE) {
            if (!binding.etOtherMonitor.getText().toString().equals("")) {
                coldChainModelObj.setSpecifyTypeOfTempratureMonitor(binding.etOtherMonitor.getText().toString());
            } else {
                isValidForm = false;
                errorMessage = errorMessage + "\n OTHER monitor type  ";
            }
        }

        if (!binding.etVaccineCarrier.getText().toString().equals("")) {
            coldChainModelObj.setNumberOfStandardVaccineCarrier(binding.etVaccineCarrier.getText().toString());
        } else {
            isValidForm = false;
            errorMessage = errorMessage + "\n Vaccine Carrier ";
        }

        coldChainModelObj.setUserId(DevicePreference.getInstance().getUserId());
        coldChainModelObj.setLocationId(String.valueOf(GlobalConstants.VACCINATION_CENTRE_ID));
        // Spinner positions index the values arrays, so what is sent is the value at that
        // position, not the displayed text.
        coldChainModelObj.setTypeOfRefrigerator(refrigeratorType[binding.spRefrigeratorType.getSelectedItemPosition()]);
        coldChainModelObj.setTypeOfTempratureMonitor(monitorType[binding.spMonitorType.getSelectedItemPosition()]);
        // The entry date is today's date in yyyy-MM-dd form, separate from the month the form
        // covers.
        coldChainModelObj.setDataEntryDateTime(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd"));
        coldChainModelObj.setStartTime(formStartTime);
        // The end time is taken at submission and pairs with the start time captured in
        // onCreateView.
        coldChainModelObj.setEndTime(DateTimeUtils.getCurrentTimeWithoutDate());

        // The API takes a list, and here it always holds just this one model.
        List<Object> listPayload = new ArrayList<>();
        listPayload.add(coldChainModelObj);

        if (isValidForm) {
            if (EpiUtils.isInternetAvailable(getContext())) {
                ApiService.postColdChain(listPayload, new OnResponseReceivedListener() {
                    @Override
                    public void onSuccessReceived(Object response) {
                        Toast.makeText(getContext(), "Submitted Successfully", Toast.LENGTH_SHORT).show();
                        // The cast requires the host activity to be a RequisitionActivity; saving
                        // the form check is what makes onCreateView refuse a second submission for
                        // the same month.
                        RequisitionActivity requisitionActivity = (RequisitionActivity) getActivity();
                        requisitionActivity.saveMonthlyFormCheck(com.example.core.model.Enum.FormType.MONTHLY_COLD_CHAIN_FORM);
                        requisitionActivity.finish();

                    }

                    @Override
                    public void onFailureReceived(String responseBody, int statusCode) {
                        // On failure the server's response body is shown and the form stays open
                        // for another attempt.
                        Toast.makeText(getContext(), responseBody, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Without a connection nothing is sent and the entered values stay in place.
                Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), errorMessage + "\n above feild(s) can't be empty", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * One class serves as the click listener for the submit button, the selection listener for the
     * monitor spinner and the change listener for the functional radio group.
     */
    private class CustomClickListener implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

        @Override
        public void onClick(View v) {
            // Every submission passes through this confirmation; "No" has no listener and only
            // closes the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                    .setMessage("Are you sure you want to submit Form?")
                    .setTitle("Are you sure?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            validateForm();
                        }
                    });
            dialog.show();
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Compares the displayed label, so this text must match the entry in the monitor
            // display array exactly for the other monitor field to appear.
            if (parent.getItemAtPosition(position).toString().equals("Other (specify)")) {
                binding.etOtherMonitor.setVisibility(View.VISIBLE);
            } else {
                binding.etOtherMonitor.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Shows the duration spinner only for a "No" answer; any other answer, or no
            // selection, hides it.
            if (getRadioGroupSelectedText(group).equals("No")) {
                binding.layoutFunctionalDuration.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFunctionalDuration.setVisibility(View.GONE);
            }
        }
    }
}
