// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.container.timer;

/**
 * A timer run by {@link com.huawei.sgp.core.container.AbstractContainer#setTimer}. Times are in ticks of 100 ms.
 */
public interface ITimer {
    long getTimerId();

    /**
     * Stores the id the container assigned.
     */
    void setTimerId(long timerId);

    /**
     * @return ticks until the first expiry
     */
    long firstStartTime();

    /**
     * @return ticks between expiries
     */
    int getTimeOut();

    /**
     * @return whether the timer fires again after an expiry
     */
    boolean isRecycle();

    String getTimerName();

    /**
     * Called on each expiry.
     */
    void onTimeOut();
}
