// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Hands out platform logs backed by log4j 1.2. The log4j logger is named by the log type
 * ("DEBUG", "RUN", "INTERFACE", "SECURITY", ...), or "primary.secondary" for a secondary type.
 */
public final class SGPLogManager {
    private SGPLogManager() {
    }

    /**
     * @param type the log type, which is the log4j logger name
     * @param classes ignored
     * @return the log of this type
     */
    public static SGPLog getLog(String type, Class<?>... classes) {
        return new Log4jLog(Logger.getLogger(type));
    }

    /**
     * @param primaryType the log type
     * @param secondaryType an optional sub-type; when not empty the logger is "primary.secondary",
     *            a child of the primary logger
     * @param path ignored: where records go is set by the log4j configuration
     * @return the log of this type
     */
    public static SGPLog getLog(String primaryType, String secondaryType, String path) {
        String name = secondaryType == null || secondaryType.isEmpty() ? primaryType
                : primaryType + "." + secondaryType;
        return new Log4jLog(Logger.getLogger(name));
    }

    /**
     * SGPLog over one log4j logger.
     */
    private static final class Log4jLog implements SGPLog {
        private static final String FQCN = Log4jLog.class.getName();

        private final Logger logger;

        Log4jLog(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void debug(String message) {
            logger.log(FQCN, Level.DEBUG, message, null);
        }

        @Override
        public void info(String message) {
            logger.log(FQCN, Level.INFO, message, null);
        }

        @Override
        public void warn(String message) {
            logger.log(FQCN, Level.WARN, message, null);
        }

        @Override
        public void error(String message) {
            logger.log(FQCN, Level.ERROR, message, null);
        }

        @Override
        public void error(String message, Throwable t) {
            logger.log(FQCN, Level.ERROR, message, t);
        }

        @Override
        public boolean isDebugEnabled() {
            return logger.isDebugEnabled();
        }

        @Override
        public boolean isInfoEnabled() {
            return logger.isInfoEnabled();
        }

        @Override
        public boolean isWarnEnabled() {
            return logger.isEnabledFor(Level.WARN);
        }

        @Override
        public boolean isErrorEnabled() {
            return logger.isEnabledFor(Level.ERROR);
        }
    }
}
