/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {

    public static boolean isEmpty(Object obj) {
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return StringUtils.isEmpty(obj);
    }
}
