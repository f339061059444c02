// Stand-in for thunder413's DateTimeUtils (not served by Maven): the difference a minus b.
package com.github.thunder413.datetimeutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    public static int getDateDiff(Date a, Date b, DateTimeUnits unit) {
        long diff = a.getTime() - b.getTime();
        return (int) (unit == DateTimeUnits.SECONDS ? diff / 1000 : diff);
    }

    /** Dates as "dd-MM-yyyy HH:mm:ss"; 0 when either cannot be parsed. */
    public static int getDateDiff(String a, String b, DateTimeUnits unit) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            return getDateDiff(format.parse(a), format.parse(b), unit);
        } catch (ParseException e) {
            return 0;
        }
    }
}
