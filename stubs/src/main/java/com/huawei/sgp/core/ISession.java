// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core;

/**
 * A session an SBB keeps while it waits for a response; stored in the SBB under its session id.
 */
public interface ISession {
    int getSessionId();

    void setSessionId(int sessionId);

    long getTimerId();

    void setTimerId(long timerId);
}
