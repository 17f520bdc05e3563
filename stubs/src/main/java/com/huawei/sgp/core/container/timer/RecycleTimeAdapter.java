// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.container.timer;

import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.sbb.AbstractSbb;

/**
 * A timer guarding a session saved in an SBB: fires {@code times} times, every {@code period} ticks.
 */
public abstract class RecycleTimeAdapter implements ITimer {
    private final AbstractSbb sbb;

    private final int period;

    private final int sessionId;

    private final int times;

    private volatile int expiries;

    private long timerId;

    public RecycleTimeAdapter(AbstractSbb sbb, int period, int sessionId, int times) {
        this.sbb = sbb;
        this.period = period;
        this.sessionId = sessionId;
        this.times = Math.max(1, times);
    }

    public AbstractSbb getServiceSbb() {
        return sbb;
    }

    /**
     * Called on every expiry but the last, with the saved session or null.
     */
    public abstract void onCommonTimeOut(ISession session);

    /**
     * Called on the last expiry, with the saved session or null.
     */
    public abstract void onLastTimeOut(ISession session);

    @Override
    public void onTimeOut() {
        ISession session = sbb.getSession(sessionId);
        expiries++;
        if (expiries < times) {
            onCommonTimeOut(session);
        } else {
            onLastTimeOut(session);
        }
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
        return period;
    }

    @Override
    public int getTimeOut() {
        return period;
    }

    @Override
    public boolean isRecycle() {
        return expiries < times;
    }

    @Override
    public String getTimerName() {
        return getClass().getName();
    }
}
