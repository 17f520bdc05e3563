/*
 * Checks TimestampUtils formatting and parsing, two cycle monitors that tell whether a time starts
 * a new cycle, effective-time split and merge, and TimeRangeUtils cutting overlapping ranges. The
 * fixed instant TEN_O_CLOCK lets the cycle tests step minute by minute around a known hour.
 */
package com.huawei.corona.core.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Timestamps (D12), time-cycle detection (D13) and effective time ranges (D14).
 */
public class DateTimeTest {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * One minute in milliseconds.
     */
    private static final long MINUTE = 60000L;

    /** 1970-01-02 10:00 UTC. */
    private static final long TEN_O_CLOCK = 34 * 60 * MINUTE;

    @Test
    public void timestampsFormatAndParseInUtcByDefault() {
        Date date = new Date(TEN_O_CLOCK);
        assertEquals("1970-01-02 10:00", TimestampUtils.getTimestamp("yyyy-MM-dd HH:mm", date));
        // An explicit zone overrides the UTC default, so GMT+1 shows 10:00 UTC as 11:00.
        assertEquals("11:00", TimestampUtils.getTimestamp("HH:mm", TimeZone.getTimeZone("GMT+1"), date));
        assertEquals(date, TimestampUtils.getTime("yyyyMMddHHmm", "197001021000"));
        // Text that does not fit the pattern gives null, not an exception.
        assertNull(TimestampUtils.getTime("yyyyMMdd", "not a date"));
    }

    @Test
    public void naturalCycleStartsAfterStepMinutesAcrossTheHour() {
        // Minute field, step 5 in a range of 60. With last value 55, 09:58 is only 3 minutes on,
        // while 10:00 wraps to 0, which is 0 + 60 - 55 = 5 on, so a new cycle starts.
        NaturalTimeCycleMonitor monitor = new NaturalTimeCycleMonitor(UTC, Calendar.MINUTE, 5, 60);
        monitor.setLastValue(55);
        assertFalse(monitor.isNewCycle(TEN_O_CLOCK - 2 * MINUTE));
        assertTrue(monitor.isNewCycle(TEN_O_CLOCK));
        // Counted from the 10:00 cycle, 10:04 is only 4 minutes on.
        assertFalse(monitor.isNewCycle(TEN_O_CLOCK + 4 * MINUTE));
    }

    @Test
    public void fixedFieldShiftsTheBoundary() {
        // Hourly cycles whose boundary is fixed at minute 30: with last hour 9, 10:29 is not yet a
        // new cycle and 10:30 is.
        NaturalTimeCycleMonitor monitor =
            new NaturalTimeCycleMonitor(UTC, Calendar.HOUR_OF_DAY, 1, 24, Calendar.MINUTE, 30);
        monitor.setLastValue(9);
        assertFalse(monitor.isNewCycle(TEN_O_CLOCK + 29 * MINUTE));
        assertTrue(monitor.isNewCycle(TEN_O_CLOCK + 30 * MINUTE));
    }

    @Test
    public void simpleCycleCountsFromTheLastNewCycle() {
        long start = System.currentTimeMillis();
        // Counts from its creation: one minute later is not a new cycle, three minutes later is,
        // and the check at four counts from that cycle.
        SimpleCycleMonitor monitor = new SimpleCycleMonitor(60);
        assertFalse(monitor.isNewCycle(start + MINUTE));
        assertTrue(monitor.isNewCycle(start + 3 * MINUTE));
        assertFalse(monitor.isNewCycle(start + 4 * MINUTE));
    }

    @Test
    public void effectiveTimeSplitsInsideAndMergesToSpanBoth() {
        SimpleEffectiveTime time = new SimpleEffectiveTime(0, 10);
        // The end time is inclusive: 10 is effective and 11 is not.
        assertTrue(time.isEffective(10));
        assertFalse(time.isEffective(11));
        IEffectiveTime[] halves = time.split(4);
        assertEquals(4, halves[0].getEndTime());
        assertEquals(4, halves[1].getBeginTime());
        // Splitting at the end time leaves a single piece.
        assertEquals(1, time.split(10).length);
        // Merging a range after a gap gives one range that reaches 30.
        time.merge(new SimpleEffectiveTime(20, 30));
        assertEquals(30, time.getEndTime());
    }

    @Test
    public void overlappingRangesAreCutAndCombined() {
        List<Range> merged = TimeRangeUtils.merge(Arrays.asList(new Range(0, 10, "a"), new Range(5, 15, "b")));
        // The overlap 5-10 gets both values, ab, while the parts outside it keep their own.
        assertEquals("[0-5a, 5-10ab, 10-15b]", merged.toString());
    }

    /**
     * value is mutable because merge appends the other range's value. split copies it to both
     * halves, and toString writes begin-end followed by the value, the form the merge result is
     * compared in.
     */
    private static class Range implements ITimeRange<Range> {
        private final long begin;
        private final long end;
        private String value;

        Range(long begin, long end, String value) {
            this.begin = begin;
            this.end = end;
            this.value = value;
        }

        public long getBeginTime() {
            return begin;
        }

        public long getEndTime() {
            return end;
        }

        public Range getValue() {
            return this;
        }

        public void merge(ITimeRange<Range> time) {
            value += time.getValue().value;
        }

        public Range[] split(long time) {
            return new Range[] {new Range(begin, time, value), new Range(time, end, value)};
        }

        @Override
        public String toString() {
            return begin + "-" + end + value;
        }
    }
}
