// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core;

/**
 * Plain holder of a session id and the id of the timer guarding the session.
 */
public abstract class AbstractSession implements ISession {
    private int sessionId;

    private long timerId;

    protected AbstractSession() {
    }

    @Override
    public int getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public long getTimerId() {
        return timerId;
    }

    @Override
    public void setTimerId(long timerId) {
        this.timerId = timerId;
    }
}
