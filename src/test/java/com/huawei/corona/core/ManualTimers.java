package com.huawei.corona.core;

import com.huawei.sgp.core.container.DefaultContainer;
import com.huawei.sgp.core.container.timer.ITimer;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a container whose timers the test fires itself. It keeps the timers it is given (with an id, as
 * the host does) and the ids removed, and schedules nothing.
 */
public class ManualTimers extends DefaultContainer {
    public final List<ITimer> timers = new ArrayList<ITimer>();

    public final List<Long> removed = new ArrayList<Long>();

    @Override
    public long setTimer(ITimer timer) {
        timers.add(timer);
        timer.setTimerId(timers.size());
        return timers.size();
    }

    @Override
    public void removeTimer(long timerId) {
        removed.add(timerId);
    }

    /**
     * @param type the timer class
     * @return the first timer of that class that was set
     */
    public <T> T timer(Class<T> type) {
        for (ITimer timer : timers) {
            if (type.isInstance(timer)) {
                return type.cast(timer);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " set");
    }
}
