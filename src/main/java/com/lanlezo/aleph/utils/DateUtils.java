/*
 * Static date helpers: lenient parsing that returns null instead of throwing, dd.MM.yyyy
 * formatting, and elapsed seconds used to measure session age.
 */
package com.lanlezo.aleph.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DateUtils {

    /**
     * Null, empty or unparsable input all give null; a new formatter is created on every call.
     */
    public static Date parseStringToDate(String format, String dateString) {
        if (dateString == null || dateString.isEmpty()) {
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        try {
            return dateFormat.parse(dateString);
        } catch (ParseException exception) {
            return null;
        }
    }

    public static String parseDateToString(Date date) {
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            return dateFormat.format(date);
        } else {
            return null;
        }
    }

    /**
     * Partial seconds are dropped: from 14:00:00.9 to 14:15:30.2 gives 929, and a fromDate in the
     * future gives a negative value.
     */
    public static long getDiffInSeconds(LocalDateTime fromDate) {
        LocalDateTime toDate = LocalDateTime.now();
        return ChronoUnit.SECONDS.between(fromDate, toDate);
    }

}
