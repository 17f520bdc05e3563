/*
 * SGPLog implementation that discards all output: every write method has an empty body and every
 * level check returns false, so callers that test a level first skip building their messages. This
 * differs from LogMock, whose debug check reports true.
 */
package com.huawei.corona.core.logging.mock;

import com.huawei.sgp.log.SGPLog;

import org.apache.log4j.Priority;

class SGPLogMock implements SGPLog {

    @Override
    public void debug(String message) {

    }

    public void debug(String message, Throwable t) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void error(String message, Throwable t) {

    }

    public void fatal(String message) {

    }

    public void fatal(String message, Throwable t) {

    }

    @Override
    public void info(String message) {

    }

    public void info(String message, Throwable t) {

    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    /**
     * Returns false for any Priority, including null, matching the other level checks.
     */
    public boolean isEnabledFor(Priority level) {
        return false;
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    public boolean isFatalEnabled() {
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public boolean isWarnEnabled() {
        return false;
    }

    @Override
    public void warn(String message) {

    }

    public void warn(String message, Throwable t) {

    }

}
