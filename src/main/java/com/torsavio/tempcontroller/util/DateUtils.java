/*
 * Reads year, month and day from a Date through a Calendar in the default time zone, and parses
 * text into a Date with a pattern and US locale symbols.
 */
package com.torsavio.tempcontroller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parts and parsing.
 */
public class DateUtils {

    public static int getYear(Date date) {
        return toCalendar(date).get(Calendar.YEAR);
    }

    // 1 to 12.
    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so July gives 6 and this returns 7.
        return toCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    // Parses the text with the pattern, e.g. "2017-7-14" with "yyyy-MM-dd".
    public static Date toDate(String text, String pattern) throws ParseException {
        // Locale.US keeps month and day names in English whatever the device language; text whose
        // start does not match throws ParseException.
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    /**
     * A new Calendar on each call, so the static methods share no state.
     */
    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
