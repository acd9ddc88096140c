/*
 * Collects a refrigerator temperature reading, or the reasons none could be taken, and hands it
 * back to the launching screen as a result. The static isMorningEntry flag decides whether
 * submitData builds a morning payload or a day-end payload. Both paths fill in the vaccinator,
 * today's date, the current time and the centre. They then add either a validated temperature or
 * status codes mapped from two radio groups. A text watcher narrows the temperature field's length
 * as the user types, and one click listener serves both the unable-to-record checkbox and the
 * submit button. On success the payload is put in the result intent under "payload" with RESULT_OK
 * and the activity finishes; on failure a toast is shown and the form stays open.
 */
package com.example.inventory_module.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreference;
import com.example.core.common.GlobalConstants;
import com.example.core.model.ILRPayload;
import com.example.inventory_module.R;
import com.example.inventory_module.databinding.DayEntryFormItemBinding;

import java.util.Calendar;

public class ILRActivity extends AppCompatActivity {
    private DayEntryFormItemBinding binding;
    /**
     * Static, so it is shared by every instance rather than passed in the launch intent;
     * submitData reads it only at submit time, so it must hold the intended value by then. true
     * builds a MorningPayload, false a DayEndPayload.
     */
    public static boolean isMorningEntry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.day_entry_form_item);
        // The watcher resets the field's length cap on every change; see CustomWatcher for the
        // limits.
        binding.etTemperatureIlr.getEditText().addTextChangedListener(new CustomWatcher());
        // The checkbox and the submit button each get a listener of the same class, which tells
        // them apart by comparing the clicked view with the binding's views.
        binding.cbUnableTemperature.setOnClickListener(new OnCustomListener());
        binding.submit.setOnClickListener(new OnCustomListener());
        // Keeps the form open when the user taps outside its window, so only submit or back closes
        // it.
        setFinishOnTouchOutside(false);
    }


    /**
     * allClear becomes false only in the typed-temperature path, and the two isEmpty flags are set
     * only in the checkbox path. The payload is therefore rejected in the checkbox path only when
     * both radio groups are empty. With the checkbox ticked and only one group chosen, the payload
     * is returned with the other status left unset.
     */
    private void submitData() {
        boolean allClear = true;
        boolean isIlrEmpty = false;
        boolean isTemperatureEmpty = false;
        // Stays null if the wrapped layout has no EditText; the typed path then reports the
        // temperature as empty.
        String tempIlr = null;
        if (binding.etTemperatureIlr.getEditText() != null) {
            tempIlr = binding.etTemperatureIlr.getEditText().getText().toString().trim();
        }

        if (isMorningEntry) {
            ILRPayload.MorningPayload payload = new ILRPayload.MorningPayload();
            // Precondition: the stored user id must be numeric text, because parseInt throws
            // otherwise and this call is outside any try.
            payload.setVaccinator(Integer.parseInt(DevicePreference.getInstance().getUserId()));
            payload.setDateToday(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd"));
            payload.setMorningTime(DateTimeUtils.DateToString(Calendar.getInstance().getTime(), "HH:mm:ss"));
            payload.setLocation(GlobalConstants.VACCINATION_CENTRE_ID);

            // While the checkbox is ticked, any text still in the temperature field is ignored,
            // and the statuses come from the radio groups instead.
            if (binding.cbUnableTemperature.isChecked()) {
                // An empty string means nothing is selected in the group. The selected label is
                // compared with fixed texts, so the layout's button labels must match them
                // exactly; any other label maps to ElectricityNotAvailable.
                if (!getRadioGroupSelectedText(binding.rgTemperature).equals("")) {
                    if (getRadioGroupSelectedText(binding.rgTemperature).equals("Monitor non functional")) {
                        payload.setMorningTMStatus(ILRPayload.TMStatus.TempratureMonitorNotFunctional.toString());
                    } else if (getRadioGroupSelectedText(binding.rgTemperature).equals("Monitor not available")) {
                        payload.setMorningTMStatus(ILRPayload.TMStatus.TempratureMonitorNotAvailable.toString());
                    } else {
                        payload.setMorningTMStatus(ILRPayload.TMStatus.ElectricityNotAvailable.toString());
                    }
                } else {
                    isTemperatureEmpty = true;
                }
                // The ILR group uses the same mapping with its own labels, and any unmatched label
                // also becomes ElectricityNotAvailable.
                if (!getRadioGroupSelectedText(binding.rgIlr).equals("")) {
                    if (getRadioGroupSelectedText(binding.rgIlr).equals("Non functional")) {
                        payload.setMorningILRStatus(ILRPayload.ILRStatus.ILRNonFunctional.toString());
                    } else if (getRadioGroupSelectedText(binding.rgIlr).equals("Not available")) {
                        payload.setMorningILRStatus(ILRPayload.ILRStatus.ILRNotAvailable.toString());
                    } else {
                        payload.setMorningILRStatus(ILRPayload.ILRStatus.ElectricityNotAvailable.toString());
                    }
                } else {
                    isIlrEmpty = true;
                }
            }
            else{
                if (tempIlr != null && !tempIlr.equals("")) {
                    try {
                        // Float.valueOf accepts a leading sign, so "+5" and "-5.5" parse, while
                        // text such as "-" or "." throws and is reported as invalid.
                        Float temperature = Float.valueOf(tempIlr);
                        // The range is inclusive: -10 and 10 are accepted, 10.5 is rejected. The
                        // trimmed text, not the parsed float, is what gets stored.
                        if (-10 <= temperature && temperature <= 10) {
                            payload.setOpeningTemprature(tempIlr);
                            payload.setMorningILRStatus(ILRPayload.ILRStatus.TempratureRecorded.toString());
                            // When a reading is accepted, the monitor status and the ILR status
                            // are both set to the temperature-recorded value.
                            payload.setMorningTMStatus(ILRPayload.ILRStatus.TempratureRecorded.toString());
                        } else {
                            allClear = false;
                            Toast.makeText(ILRActivity.this, "Invalid temperature", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        allClear = false;
                        Toast.makeText(ILRActivity.this, "Invalid temperature", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    allClear = false;
                    Toast.makeText(ILRActivity.this, "Temperature can't be empty", Toast.LENGTH_SHORT).show();
                }
            }
            // Only the both-empty case gets its own toast here, because every other failure has
            // already shown one.
            if (allClear && !(isIlrEmpty && isTemperatureEmpty)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("payload", payload);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                if (isIlrEmpty && isTemperatureEmpty) {
                    Toast.makeText(ILRActivity.this, "Both ILR and Temperature can't be empty", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Mirrors the morning path step for step, but writes the day-end time, the closing
            // temperature and the day-end statuses.
            ILRPayload.DayEndPayload payload = new ILRPayload.DayEndPayload();
            payload.setVaccinator(Integer.parseInt(DevicePreference.getInstance().getUserId()));
            payload.setDateToday(DateTimeUtils.DateToString(DateTimeUtils.getTodaysDateWithoutTime(), "yyyy-MM-dd"));
            payload.setDayendTime(DateTimeUtils.DateToString(Calendar.getInstance().getTime(), "HH:mm:ss"));
            payload.setLocation(GlobalConstants.VACCINATION_CENTRE_ID);
            if (binding.cbUnableTemperature.isChecked()) {
                if (!getRadioGroupSelectedText(binding.rgTemperature).equals("")) {
                    if (getRadioGroupSelectedText(binding.rgTemperature).equals("Monitor non functional")) {
                        payload.setDayendTMStatus(ILRPayload.TMStatus.TempratureMonitorNotFunctional.toString());
                    } else if (getRadioGroupSelectedText(binding.rgTemperature).equals("Monitor not available")) {
                        payload.setDayendTMStatus(ILRPayload.TMStatus.TempratureMonitorNotAvailable.toString());
                    } else {
                        payload.setDayendTMStatus(ILRPayload.TMStatus.ElectricityNotAvailable.toString());
                    }
                } else {
                    isTemperatureEmpty = true;
                }
                if (!getRadioGroupSelectedText(binding.rgIlr).equals("")) {
                    if (getRadioGroupSelectedText(binding.rgIlr).equals("Non functional")) {
                        payload.setDayendILRStatus(ILRPayload.ILRStatus.ILRNonFunctional.toString());
                    } else if (getRadioGroupSelectedText(binding.rgIlr).equals("Not available")) {
                        payload.setDayendILRStatus(ILRPayload.ILRStatus.ILRNotAvailable.toString());
                    } else {
                        payload.setDayendILRStatus(ILRPayload.ILRStatus.ElectricityNotAvailable.toString());
                    }
                } else {
                    isIlrEmpty = true;
                }
            }
            else{
                if (tempIlr != null && !tempIlr.equals("")) {
                    try {
                        Float temperature = Float.valueOf(tempIlr);
                        if (-10 <= temperature && temperature <= 10) {
                            payload.setClosingTemprature(tempIlr);
                            payload.setDayendTMStatus(ILRPayload.ILRStatus.TempratureRecorded.toString());
                            payload.setDayendILRStatus(ILRPayload.ILRStatus.TempratureRecorded.toString());
                        } else {
                            allClear = false;
                            Toast.makeText(ILRActivity.this, "Invalid temperature", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        allClear = false;
                        Toast.makeText(ILRActivity.this, "Invalid temperature", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    allClear = false;
                    Toast.makeText(ILRActivity.this, "Temperature Khali nai hosakta", Toast.LENGTH_SHORT).show();
                }
            }
                if (allClear && !(isIlrEmpty && isTemperatureEmpty)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("payload", payload);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                if (isIlrEmpty && isTemperatureEmpty) {
                    Toast.makeText(ILRActivity.this, "Sorry!! you should select atleast one reason.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }



    /**
     * Looks the button up from the binding's root view by the group's checked id, so the group
     * must belong to this layout.
     */
    private String getRadioGroupSelectedText(RadioGroup group) {
        String radioButtonText = "";
        if (!validateRadioGroupEmpty(group)) {
            RadioButton radioButton = binding.getRoot().findViewById(group.getCheckedRadioButtonId());
            radioButtonText = radioButton.getText().toString();
        }
        return radioButtonText;
    }


    private Boolean validateRadioGroupEmpty(RadioGroup radioGroup) {
        Boolean isEmpty = false;
        // RadioGroup reports -1 when nothing is checked, and any id that is not above zero is
        // treated as no selection.
        if (radioGroup.getCheckedRadioButtonId() <= 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    private class CustomWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The cap is set only once two characters exist, so the first character is never
            // limited. For example, "12" gives a cap of 2, so "10.5" cannot be typed. "9." gives
            // 3, allowing "9.5"; "-1" gives 3, allowing "-10"; and "-5." gives 4, allowing "-5.5".
            // setFilters replaces the whole filter array, so it drops any filter the layout set on
            // the field.
            if (s.length() > 1) {
                int maxLengthofEditText;
                if ((s.charAt(0) == '+' || (s.charAt(0) == '-')) && (s.length() > 2 && s.charAt(2) == '.')) {
                    maxLengthofEditText = 4;
                    binding.etTemperatureIlr.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
                } else if ((s.charAt(0) == '+' || (s.charAt(0) == '-')) || (s.charAt(1) == '.')) {
                    maxLengthofEditText = 3;
                    binding.etTemperatureIlr.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
                } else {
                    maxLengthofEditText = 2;
                    binding.etTemperatureIlr.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLengthofEditText)});
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class OnCustomListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ticking shows the reason groups and disables the temperature field, and unticking
            // reverses both. Typed text is kept but not used while the box is ticked.
            if (v == binding.cbUnableTemperature) {
                if (binding.cbUnableTemperature.isChecked()) {
                    binding.temperatureDetailLayout.setVisibility(View.VISIBLE);
                    binding.etTemperatureIlr.getEditText().setEnabled(false);
                } else {
                    binding.temperatureDetailLayout.setVisibility(View.GONE);
                    binding.etTemperatureIlr.getEditText().setEnabled(true);
                }
            } else if (v == binding.submit) {
                // The activity finishes inside submitData, and only when validation passes.
                submitData();
            }
        }
    }
}
