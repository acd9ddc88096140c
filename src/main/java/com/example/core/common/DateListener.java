/*
 * Turns a click into a date picker whose pick goes to the CalendarListener as a Calendar. The
 * field text only sets the day the picker opens on, and this listener never writes to the field
 * itself.
 */
package com.example.core.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a date picker for a single report date and reports the pick through
 * onDailyEndDateReceive. The picker opens on the date already in the field (dd-MM-yyyy), or on
 * today.
 */
public class DateListener implements View.OnClickListener {

    private static final String FIELD_DATE_PATTERN = "dd-MM-yyyy";

    private final Context context;
    private final TextView endDate;
    private final CalendarListener listener;

    public DateListener(Context context, View endCalendar, TextView endDate, CalendarListener listener) {
        this.context = context;
        this.endDate = endDate;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // StringToDate gives null for empty or unparseable text, such as text in the dd/MM/yyyy
        // form pattern, so the picker then opens on today.
        Date shown = DateTimeUtils.StringToDate(endDate.getText().toString(), FIELD_DATE_PATTERN);
        Calendar calendar = Calendar.getInstance();
        if (shown != null)
            calendar.setTime(shown);

        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass straight through.
                // The hour and minute stay those of the moment of the pick.
                picked.set(year, month, dayOfMonth);
                listener.onDailyEndDateReceive(picked);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
