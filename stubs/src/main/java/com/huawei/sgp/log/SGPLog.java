// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.log;

/**
 * A platform log of one type; records are written as given.
 */
public interface SGPLog {
    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);

    void error(String message, Throwable t);

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();
}
