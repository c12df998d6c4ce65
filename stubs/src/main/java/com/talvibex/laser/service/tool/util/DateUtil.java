/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /** The date so many days after the given one, formatted with the pattern. */
    public static String getAfterDate(Date date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }
}
