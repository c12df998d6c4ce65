/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

import org.apache.commons.lang3.RandomStringUtils;

public class RandomUtils {

    /** type 2: digits only; 1: letters only; any other: letters and digits. */
    public static String generateRandom(int length, int type) {
        if (2 == type) {
            return RandomStringUtils.randomNumeric(length);
        }
        return 1 == type ? RandomStringUtils.randomAlphabetic(length) : RandomStringUtils.randomAlphanumeric(length);
    }
}
