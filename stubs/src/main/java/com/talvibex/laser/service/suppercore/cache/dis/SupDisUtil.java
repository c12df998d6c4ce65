/* Stand-in for the platform's shared cache client (no cache server here): an in-memory map. */
package com.talvibex.laser.service.suppercore.cache.dis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SupDisUtil {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void set(String key, String value) {
        CACHE.put(key, value);
    }

    public static String get(String key) {
        Object value = CACHE.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** The hash stored under the key; an empty one where there is none. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> getMapAll(String key) {
        return (Map<String, String>) CACHE.computeIfAbsent(key, k -> new ConcurrentHashMap<String, String>());
    }
}
