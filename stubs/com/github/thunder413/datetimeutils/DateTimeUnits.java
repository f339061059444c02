// Stand-in for thunder413's DateTimeUtils units (not served by Maven).
package com.github.thunder413.datetimeutils;

public enum DateTimeUnits {
    /**
     * Only two units exist here; the library's enum also has DAYS, HOURS and MINUTES.
     */
    SECONDS, MILLISECONDS
}
