/*
 * Static helpers converting between strings and java.util.Date and measuring elapsed seconds from
 * a LocalDateTime.
 */
package com.renvitix.AppBackend.aleph.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DateUtils {

    /**
     * Returns null for null, empty or unparseable input instead of throwing; a new
     * SimpleDateFormat is built per call because instances are not thread-safe.
     */
    public static Date parseStringToDate( String format,  String dateString) {
        if (dateString != null && !dateString.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            try {
                return dateFormat.parse(dateString);
            } catch (ParseException exception) {
                return null;
            }
        }
        return null;
    }

    public static String parseDateToString( Date date) {
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            return dateFormat.format(date);
        }
        return null;
    }

    /**
     * Positive when time lies in the past: a time 90 seconds ago gives 90, and a future time gives
     * a negative count.
     */
    public static long getDiffInSeconds(LocalDateTime time){
        LocalDateTime now = LocalDateTime.now();
        return ChronoUnit.SECONDS.between(time, now);
    }

}
