/*
 * Turns a name-to-string-array parameter map into a query map for service calls, flattening single
 * values and dropping empty ones.
 */
package com.altelio.laser.controller.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面参数工具
 */
public class HtmlUtil {

    /**
     * 请求参数转为查询参数：单值取其值，多值取数组，空值不取
     */
    public static Map<String, Object> tranMap(Map<String, String[]> parameterMap) {
        Map<String, Object> map = new HashMap<>();
        // A null input yields an empty mutable map, never null.
        if (null == parameterMap) {
            return map;
        }
        for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
            String[] values = entry.getValue();
            // For example, {a: ["1"], b: ["x", "y"], c: [""], d: []} gives {a: "1", b: ["x",
            // "y"]}; arrays of two or more entries are kept whole even if some entries are empty.
            if (null == values || values.length == 0 || (values.length == 1 && values[0].isEmpty())) {
                continue;
            }
            map.put(entry.getKey(), values.length == 1 ? values[0] : values);
        }
        return map;
    }
}
