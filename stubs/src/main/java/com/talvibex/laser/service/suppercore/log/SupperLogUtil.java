/* Stand-in for the platform maker's logging helper (not available here): writes through SLF4J. */
package com.talvibex.laser.service.suppercore.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupperLogUtil {

    private final Logger logger;

    public SupperLogUtil(Class<?> clazz) {
        logger = LoggerFactory.getLogger(clazz);
    }

    public void error(String msg) {
        logger.error(msg);
    }

    public void error(String code, Object msg) {
        logger.error("{} {}", code, msg);
    }

    public void error(String code, Object msg, Throwable e) {
        logger.error(code + " " + msg, e);
    }

    public void info(String msg) {
        logger.info(msg);
    }

    public void info(String code, Object msg) {
        logger.info("{} {}", code, msg);
    }
}
