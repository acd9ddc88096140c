package com.example.core.common;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date conversions used by the forms. A null pattern means the form date pattern dd/MM/yyyy.
 */
public final class DateTimeUtils {

    public static final String DEFAULT_DATE_PATTERN = "dd/MM/yyyy";
    private static final String SQL_DATE_PATTERN = "yyyy-MM-dd";
    private static final String QUERY_DATE_PATTERN = "yyyyMMdd";
    private static final String TIME_PATTERN = "HH:mm:ss";

    private DateTimeUtils() {
    }

    /**
     * Returns null for null, empty or unparseable text, so callers can try another pattern.
     */
    public static Date StringToDate(String date, String pattern) {
        if (date == null || date.trim().isEmpty())
            return null;
        try {
            return new SimpleDateFormat(pattern != null ? pattern : DEFAULT_DATE_PATTERN).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns "" for a null date.
     */
    public static String DateToString(Date date, String pattern) {
        if (date == null)
            return "";
        return new SimpleDateFormat(pattern != null ? pattern : DEFAULT_DATE_PATTERN).format(date);
    }

    /**
     * A new dd/MM/yyyy formatter on each call, since SimpleDateFormat is not thread safe.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DEFAULT_DATE_PATTERN);
    }

    /**
     * The current time of day as HH:mm:ss.
     */
    public static String getCurrentTimeWithoutDate() {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date());
    }

    /**
     * Today at midnight, local time.
     */
    public static Date getTodaysDateWithoutTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Age up to today: years, months and days for a child ("1 Years 2 Months 3 Days"), whole
     * years for a woman ("25 Years"). Returns "" for a null date of birth.
     */
    public static String calculateAge(boolean isChild, Date dateOfBirth) {
        if (dateOfBirth == null)
            return "";
        Period age = new Period(new LocalDate(dateOfBirth), LocalDate.now(), PeriodType.yearMonthDay());
        if (isChild)
            return age.getYears() + " Years " + age.getMonths() + " Months " + age.getDays() + " Days";
        return age.getYears() + " Years";
    }

    /**
     * Converts dd/MM/yyyy text to the yyyy-MM-dd form the server search takes. Text that does not
     * parse is returned unchanged.
     */
    public static String stringToSqlString(String date) {
        Date parsed = StringToDate(date, DEFAULT_DATE_PATTERN);
        return parsed != null ? DateToString(parsed, SQL_DATE_PATTERN) : date;
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Milliseconds since the epoch of a dd/MM/yyyy date at local midnight, or 0 when the text
     * does not parse.
     */
    public static long dateToMilis(String date) {
        Date parsed = StringToDate(date, DEFAULT_DATE_PATTERN);
        return parsed != null ? parsed.getTime() : 0;
    }

    /**
     * Converts text in the given pattern to yyyyMMdd, which orders like the date itself. Text that
     * does not parse is returned unchanged.
     */
    public static String StringDateToQueryString(String date, String pattern) {
        Date parsed = StringToDate(date, pattern);
        return parsed != null ? DateToString(parsed, QUERY_DATE_PATTERN) : date;
    }

    /**
     * True when the date falls on a day before today.
     */
    public static boolean isPastDate(Date date) {
        return date.before(getTodaysDateWithoutTime());
    }

    /**
     * Parses dd/MM/yyyy, or yyyy-MM-dd as a fallback, and throws when neither fits.
     */
    public static Date convertStringToDateObject(String date) throws ParseException {
        if (date == null)
            throw new ParseException("No date given", 0);
        try {
            return new SimpleDateFormat(DEFAULT_DATE_PATTERN).parse(date.trim());
        } catch (ParseException e) {
            return new SimpleDateFormat(SQL_DATE_PATTERN).parse(date.trim());
        }
    }
}
