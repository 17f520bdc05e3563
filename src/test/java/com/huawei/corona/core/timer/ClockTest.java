/*
 * Starts the platform container, attaches an empty SBB as owner of the clock's timer and checks
 * that each added listener gets the same tick numbers, in turn, from 1 upward. Also checks how
 * SgpTimerUtils turns a period in seconds into timer ticks.
 */
package com.huawei.corona.core.timer;

import static org.junit.Assert.assertEquals;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.flow.AbstractFlowSbbTest;
import com.huawei.sgp.core.container.DefaultContainer;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * B17: the clock ticks its listeners on the container's timer.
 */
public class ClockTest {
    @Test
    public void clockTicksEveryListenerInTurn() throws Exception {
        DefaultContainer container = TestPlatform.start();
        // An empty anonymous SBB is enough, because it only has to be attached to the container
        // that runs the timer.
        AbstractSbb sbb = new AbstractSbb() {
        };
        sbb.attach(container);
        final List<Long> first = new CopyOnWriteArrayList<Long>();
        final List<Long> second = new CopyOnWriteArrayList<Long>();
        // The second argument is the period passed to the clock.
        Clock clock = new Clock(sbb, 1);
        clock.addListener((tick, millis) -> first.add(tick));
        clock.addListener((tick, millis) -> second.add(tick));
        clock.start();
        AbstractFlowSbbTest.await("three ticks", () -> second.size() >= 3);
        // Removes the clock's timer from the container so it stops ticking after the test.
        container.removeTimer(clock.getTimerId());

        // Ticks are numbered from 1, and only the first three are compared, because more ticks may
        // arrive before the timer is removed.
        assertEquals(Arrays.asList(1L, 2L, 3L), first.subList(0, 3));
        assertEquals(first.subList(0, 3), second.subList(0, 3));
    }

    @Test
    public void secondsBecomeTicks() {
        // 3 seconds become 30 ticks, so one second is 10 ticks.
        assertEquals(30, SgpTimerUtils.transformPeriod(3));
        // A negative period becomes Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, SgpTimerUtils.transformPeriod(-1));
    }
}
