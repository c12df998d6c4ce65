/* Stand-in for the platform maker's tool library (not available here): only the members this program calls. */
package com.talvibex.laser.service.tool.util;

import org.apache.commons.lang3.RandomStringUtils;
import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;

public class MD5Util {

    private static final int SALT_LENGTH = 16;

    /** A random salt followed by the MD5 of the password with that salt. */
    public static String generateSaltMD5(String password) {
        String salt = RandomStringUtils.randomAlphanumeric(SALT_LENGTH);
        return salt + DigestUtils.md5DigestAsHex((password + salt).getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the password, salted as generateSaltMD5 did, gives the stored value. */
    public static boolean saltMD5Verify(String password, String md5) {
        if (null == password || null == md5 || md5.length() <= SALT_LENGTH) {
            return false;
        }
        String salt = md5.substring(0, SALT_LENGTH);
        return md5.equals(salt + DigestUtils.md5DigestAsHex((password + salt).getBytes(StandardCharsets.UTF_8)));
    }
}
