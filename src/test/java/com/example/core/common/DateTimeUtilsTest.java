/*
 * Checks the DateTimeUtils conversions between form text, Date objects, query strings and
 * milliseconds, including what each returns for null, blank or unparsable input. The age and
 * past-date checks depend on the current day, so they build their expected values from
 * LocalDate.now() instead of fixed dates.
 */
package com.example.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** The date conversions the forms, searches and DB helpers rest on. */
public class DateTimeUtilsTest {

    /**
     * Midnight local time on 25 Dec 2019. It is built through GregorianCalendar so it equals what
     * a date-only parse yields in the default time zone.
     */
    private static final Date CHRISTMAS = new GregorianCalendar(2019, Calendar.DECEMBER, 25).getTime();

    @Test
    public void parsesAndFormatsWithTheFormPatternByDefault() {
        // A null pattern means the form pattern dd/MM/yyyy.
        assertEquals(CHRISTMAS, DateTimeUtils.StringToDate("25/12/2019", null));
        assertEquals(CHRISTMAS, DateTimeUtils.StringToDate("2019-12-25", "yyyy-MM-dd"));
        assertNull(DateTimeUtils.StringToDate(null, null));
        assertNull(DateTimeUtils.StringToDate(" ", null));
        // An ISO string checked against the default dd/MM/yyyy pattern yields null, not an
        // exception.
        assertNull(DateTimeUtils.StringToDate("2019-12-25", null));
        assertEquals("25/12/2019", DateTimeUtils.DateToString(CHRISTMAS, null));
        assertEquals("2019-12-25", DateTimeUtils.DateToString(CHRISTMAS, "yyyy-MM-dd"));
        // A null date formats to an empty string, not to null.
        assertEquals("", DateTimeUtils.DateToString(null, null));
    }

    @Test
    public void convertsFormDatesForQueriesAndLeavesBadTextAlone() throws Exception {
        assertEquals("2019-12-25", DateTimeUtils.stringToSqlString("25/12/2019"));
        // "25-12" is not a full form date, so it is returned unchanged.
        assertEquals("25-12", DateTimeUtils.stringToSqlString("25-12"));
        // Query strings use the compact yyyyMMdd form.
        assertEquals("20191225", DateTimeUtils.StringDateToQueryString("25/12/2019", "dd/MM/yyyy"));
        assertEquals("abc", DateTimeUtils.StringDateToQueryString("abc", "dd/MM/yyyy"));
        assertEquals(CHRISTMAS.getTime(), DateTimeUtils.dateToMilis("25/12/2019"));
        // Empty text gives 0 milliseconds.
        assertEquals(0, DateTimeUtils.dateToMilis(""));
        assertEquals(CHRISTMAS, DateTimeUtils.convertStringToDateObject("25/12/2019"));
        // Unlike StringToDate, this method accepts both the form pattern and ISO input. It throws
        // ParseException for unparsable or null text.
        assertEquals(CHRISTMAS, DateTimeUtils.convertStringToDateObject("2019-12-25"));
        for (String bad : new String[]{"abc", null}) {
            try {
                DateTimeUtils.convertStringToDateObject(bad);
                fail("parsed " + bad);
            } catch (ParseException expected) {
            }
        }
    }

    @Test
    public void agesAndPastDatesCountFromToday() {
        LocalDate today = LocalDate.now();
        // The first of the month fourteen months back. On 17 Mar 2024, for example, this is 1 Jan
        // 2023, which gives 1 year, 2 months and 16 days, that is, today's day minus one.
        Date birth = today.withDayOfMonth(1).minusMonths(14).toDate();
        assertEquals("1 Years 2 Months " + (today.getDayOfMonth() - 1) + " Days", DateTimeUtils.calculateAge(true, birth));
        // With false, only whole years are shown, with no months or days.
        assertEquals("25 Years", DateTimeUtils.calculateAge(false, LocalDate.now().minusYears(25).toDate()));
        assertEquals("", DateTimeUtils.calculateAge(true, null));
        assertTrue(DateTimeUtils.isPastDate(LocalDate.now().minusDays(1).toDate()));
        // The current moment does not count as a past date.
        assertFalse(DateTimeUtils.isPastDate(new Date()));
        assertEquals(String.valueOf(LocalDate.now().getYear()), DateTimeUtils.getCurrentYear());
    }
}
