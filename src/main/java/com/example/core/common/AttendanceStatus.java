package com.example.core.common;

/**
 * Today's attendance as EpiUtils.checkTodayAttendance finds it: checked in, checked out, or
 * neither.
 */
public interface AttendanceStatus {
    void checkInStatus();

    void checkOutStatus();

    void noStatus();
}
