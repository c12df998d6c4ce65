/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

import java.util.Map;

public class MapUtil {

    public static boolean isNotEmpty(Map<?, ?> map) {
        return null != map && !map.isEmpty();
    }
}
