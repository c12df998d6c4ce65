/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

public class StringUtils {

    public static boolean isBlank(Object obj) {
        return null == obj || org.apache.commons.lang3.StringUtils.isBlank(obj.toString());
    }

    public static boolean isNotBlank(Object obj) {
        return !isBlank(obj);
    }

    public static boolean isEmpty(Object obj) {
        return null == obj || obj.toString().isEmpty();
    }
}
