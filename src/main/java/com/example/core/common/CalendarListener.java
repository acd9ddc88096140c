package com.example.core.common;

import java.util.Calendar;

/**
 * Receives the dates picked through DateRangeListener (start and end) and DateListener (daily end).
 */
public interface CalendarListener {
    void onStartDateReceive(Calendar calendar);

    void onEndDateReceive(Calendar calendar);

    void onDailyEndDateReceive(Calendar calendar);
}
