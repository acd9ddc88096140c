package com.example.core.alert;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.core.common.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Click listener that picks a vaccination date into target as dd/MM/yyyy. The picker opens on the
 * date already in target, or on initial; a null maxDate or minDate leaves that side open (e.g.
 * scheduled dates from today on, retro dates up to today).
 */
public class VaccineDatePicker implements View.OnClickListener {

    private final Context context;
    private final TextView target;
    private final Date initial;
    private final Date maxDate;
    private final Date minDate;

    public VaccineDatePicker(Context context, TextView target, Date initial, Date maxDate, Date minDate) {
        this.context = context;
        this.target = target;
        this.initial = initial;
        this.maxDate = maxDate;
        this.minDate = minDate;
    }

    @Override
    public void onClick(View v) {
        Date shown = DateTimeUtils.StringToDate(target.getText().toString(), null);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(shown != null ? shown : (initial != null ? initial : new Date()));

        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                target.setText(DateTimeUtils.DateToString(picked.getTime(), null));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The bounds are widened to whole days, so the bound day itself can be picked.
        if (minDate != null)
            dialog.getDatePicker().setMinDate(dayStart(minDate));
        if (maxDate != null)
            dialog.getDatePicker().setMaxDate(dayStart(maxDate) + 24L * 60 * 60 * 1000 - 1);
        dialog.show();
    }

    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
