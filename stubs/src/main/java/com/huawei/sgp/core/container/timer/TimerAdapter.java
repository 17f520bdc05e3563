// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.container.timer;

import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.sbb.AbstractSbb;

/**
 * A one-shot timer guarding a session saved in an SBB: fires once after {@code time} ticks.
 */
public abstract class TimerAdapter implements ITimer {
    private final AbstractSbb sbb;

    private final int time;

    private final int sessionId;

    private long timerId;

    public TimerAdapter(AbstractSbb sbb, int time, int sessionId) {
        this.sbb = sbb;
        this.time = time;
        this.sessionId = sessionId;
    }

    public AbstractSbb getServiceSbb() {
        return sbb;
    }

    /**
     * Called on expiry with the session saved under the session id (still saved), or null.
     */
    public abstract void onTimeOut(ISession session);

    @Override
    public void onTimeOut() {
        onTimeOut(sbb.getSession(sessionId));
    }

    @Override
    public long getTimerId() {
        return timerId;
    }

    @Override
    public void setTimerId(long timerId) {
        this.timerId = timerId;
    }

    @Override
    public long firstStartTime() {
        return time;
    }

    @Override
    public int getTimeOut() {
        return time;
    }

    @Override
    public boolean isRecycle() {
        return false;
    }

    @Override
    public String getTimerName() {
        return getClass().getName();
    }
}
