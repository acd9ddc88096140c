package com.example.core.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a date picker for one end of a report range. A click on startCalendar reports the pick
 * through onStartDateReceive, any other view through onEndDateReceive. The picker opens on the
 * date already in that end's field (dd-MM-yyyy), or on today.
 */
public class DateRangeListener implements View.OnClickListener {

    private static final String FIELD_DATE_PATTERN = "dd-MM-yyyy";

    private final Context context;
    private final View startCalendar;
    private final TextView startDate;
    private final TextView endDate;
    private final CalendarListener listener;

    public DateRangeListener(Context context, View startCalendar, View endCalendar, TextView startDate,
                             TextView endDate, CalendarListener listener) {
        this.context = context;
        this.startCalendar = startCalendar;
        this.startDate = startDate;
        this.endDate = endDate;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        final boolean isStart = v == startCalendar;
        Date shown = DateTimeUtils.StringToDate((isStart ? startDate : endDate).getText().toString(),
                FIELD_DATE_PATTERN);
        Calendar calendar = Calendar.getInstance();
        if (shown != null)
            calendar.setTime(shown);

        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                if (isStart)
                    listener.onStartDateReceive(picked);
                else
                    listener.onEndDateReceive(picked);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
