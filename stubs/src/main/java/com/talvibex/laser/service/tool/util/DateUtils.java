/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static int compareDate(Date date1, Date date2) {
        return date1.compareTo(date2);
    }

    /** Parses the string with the pattern; null when it does not parse. */
    public static Date getDateToString(String date, String pattern) {
        try {
            return null == date ? null : new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
