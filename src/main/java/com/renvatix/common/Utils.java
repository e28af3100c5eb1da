/*
 * Static helpers; the one here reads backend times given in either of two forms.
 */
package com.renvatix.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Utils {
    private Utils() {
    }

    /**
     * Reads a backend time, either epoch seconds or an ISO-8601 UTC date such as
     * 2016-05-01T10:00:00Z, as epoch seconds; 0 when it is neither.
     */
    public static long convertBackendTimeToSeconds(String time) {
        try {
            // Only the numeric form is trimmed; a null time throws NullPointerException, which
            // neither catch takes.
            return Long.parseLong(time.trim());
        } catch (NumberFormatException notANumber) {
            // The pattern stops before the trailing Z, which parse leaves unread, and UTC is set
            // instead; e.g. 2016-05-01T10:00:00Z gives 1462096800.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = format.parse(time);
                return date.getTime() / 1000;
            } catch (java.text.ParseException e) {
                L.e("Unreadable backend time: " + time);
                return 0L;
            }
        }
    }
}
