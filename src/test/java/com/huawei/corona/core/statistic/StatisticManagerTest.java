/*
 * Exercises value statistics from StatisticManager and request/response performance counters from
 * PerformanceManager, both under the C_STAT type, whose sections split values at 10 and 50.
 * Lookups by type and name hand back one shared instance. Each update adds to the count, total,
 * min, max and one section count. clear() resets these values, and the tests then check the
 * zero-value case. A performance object also counts requests, outcomes and timeouts and keeps
 * named attachment statistics, which can be listed sorted by a comparator.
 */
package com.huawei.corona.core.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.statistic.impl.ErrorStatisticComparator;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C11, C12: value statistics and request/response performance counters, with the sections of T_STATISTICCONFIG
 * (type C_STAT: critical values 10 and 50).
 */
public class StatisticManagerTest {
    /**
     * The three section counts in order: [0, 10), [10, 50) and [50, Long.MAX_VALUE), with the
     * lower bound included and the upper bound excluded.
     */
    private static final String SECTIONS = "[[0~10):%d, [10~50):%d, [50~9223372036854775807):%d]";

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /**
     * Joins the thread before returning, so the update made there has finished before the caller
     * asserts.
     */
    private static void inOtherThread(Runnable task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    /**
     * Renders each statistic as "name:count", so the order and counts of attachments can be
     * compared as one string.
     */
    private static List<String> names(List<IStatistic> statistics) {
        List<String> names = new ArrayList<String>();
        for (IStatistic statistic : statistics) {
            names.add(statistic.getName() + ":" + statistic.getCount());
        }
        return names;
    }

    @Test
    public void statisticCountsValuesOfAllThreadsIntoSections() throws InterruptedException {
        final IStatistic statistic = StatisticManager.getInstance().getStatistic("C_STAT", "c11");
        // A second lookup with the same type and name must return the very same object.
        assertSame(statistic, StatisticManager.getInstance().getStatistic("C_STAT", "c11"));
        assertTrue(StatisticManager.getInstance().getStatistics("C_STAT").contains(statistic));
        statistic.update(5);
        statistic.update(10);
        statistic.update(61);
        // Values updated from a different thread must still count toward the same statistic.
        inOtherThread(new Runnable() {
            @Override
            public void run() {
                statistic.update(49);
            }
        });
        assertEquals(4, statistic.getCount());
        // 5 + 10 + 61 + 49 = 125.
        assertEquals(125, statistic.getTotal());
        // 125 / 4 is 31.25, and the expected 32 shows the average is rounded up rather than
        // truncated.
        assertEquals(32, statistic.getAverage());
        assertEquals(5, statistic.getMinValue());
        assertEquals(61, statistic.getMaxValue());
        // 5 falls in [0~10), 10 and 49 fall in [10~50), and 61 falls in the last section, giving
        // 1, 2, 1.
        assertEquals(String.format(SECTIONS, 1, 2, 1), statistic.getAllSections().toString());

        statistic.clear();
        assertEquals(0, statistic.getCount());
        assertEquals(String.format(SECTIONS, 0, 0, 0), statistic.getAllSections().toString());
        statistic.update(0);
        statistic.update(0);
        // Samples that are all 0 average 0.
        assertEquals(0, statistic.getAverage());
        // Both zeros fall in the first section, because its lower bound 0 is included.
        assertEquals(String.format(SECTIONS, 2, 0, 0), statistic.getAllSections().toString());
    }

    @Test
    public void performanceCountsRequestsOutcomesAndAttachedErrors() {
        IPerformance performance = PerformanceManager.getInstance().getPerformance("C_STAT", "c12");
        assertSame(performance, PerformanceManager.getInstance().getPerformance("C_STAT", "c12"));
        performance.countRequest();
        performance.countRequest();
        // Success and failure values both feed the value statistics: min 5, max 60, and sections
        // 1, 0, 1.
        performance.updateSuccess(5);
        performance.updateFailure(60);
        // A timeout adds to the timeout count but gives no value, so it changes neither the
        // average nor the sections.
        performance.updateTimeout();
        // Each call with the same group and name returns one shared statistic, so E2 ends with
        // count 2 and E1 with count 1.
        performance.attach("error", "E1").update(1);
        performance.attach("error", "E2").update(1);
        performance.attach("error", "E2").update(1);
        assertEquals(2, performance.getRequestCount());
        assertEquals(1, performance.getSuccessCount());
        assertEquals(1, performance.getFailureCount());
        assertEquals(1, performance.getTimeoutCount());
        // (5 + 60) / 2 = 32.5, expected as 33.
        assertEquals(33, performance.getAverage());
        assertEquals(5, performance.getMinValue());
        assertEquals(60, performance.getMaxValue());
        assertEquals(String.format(SECTIONS, 1, 0, 1), performance.getAllSections().toString());
        // The comparator must put E2, with count 2, ahead of E1, with count 1.
        assertEquals("[E2:2, E1:1]", names(performance.attachments("error", new ErrorStatisticComparator())).toString());

        performance.clear();
        assertEquals(0, performance.getRequestCount() + performance.getSuccessCount() + performance.getTimeoutCount());
        // After clear() the error group has no attachments; a null comparator is accepted here.
        assertTrue(performance.attachments("error", null).isEmpty());
        performance.updateSuccess(0);
        performance.updateFailure(0);
        assertEquals(0, performance.getAverage());
        // Two zero values, one success and one failure, average 0 and both land in [0~10).
        assertEquals(String.format(SECTIONS, 2, 0, 0), performance.getAllSections().toString());
    }

    @Test
    public void requestAndTimeoutCountedAfterAClearAreKept() {
        IPerformance performance = PerformanceManager.getInstance().getPerformance("C_STAT", "c12-clear");
        performance.countRequest();
        performance.updateSuccess(5);
        performance.clear();
        performance.countRequest();
        performance.updateTimeout();
        performance.updateSuccess(7);
        assertEquals(1, performance.getRequestCount());
        assertEquals(1, performance.getTimeoutCount());
        assertEquals(1, performance.getSuccessCount());
        // Only the post-clear success value 7 counts toward the average; the earlier 5 was
        // cleared.
        assertEquals(7, performance.getAverage());
    }
}
