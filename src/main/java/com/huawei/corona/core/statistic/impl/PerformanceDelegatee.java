/*
 * Accumulates request, success, failure and timeout counts, plus the sum, minimum and maximum of
 * the values reported with successes and failures. Each such value is also tallied into the range
 * section that holds it. The sections come from SectionFactory for the given limits, so they run
 * from 0 up to Long.MAX_VALUE as adjacent half-open ranges. clear() only raises a flag and clears
 * the sections. The next counting call performs the actual reset through doClear, and the getters
 * report 0 in between. totalCount is not reset by doClear.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.ISection;
import com.huawei.corona.core.util.SafeStringBuilder;

import java.util.List;

/**
 * Collects request, success, failure and timeout counts together with value statistics and sections.
 */
class PerformanceDelegatee {
    /**
     * Static, so toString of every instance uses this one builder.
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    /**
     * clear() only sets this flag. The counters are reset lazily by doClear on the next request,
     * success, failure or timeout, and until then the getters report 0.
     */
    private volatile boolean needClear = false;

    /**
     * Counts requests since construction: doClear never resets it, and getTotalCount ignores
     * needClear.
     */
    private long totalCount;
    private long requestCount;
    private long successCount;
    private long failureCount;
    private long timeoutCount;
    private long totalValue;
    /**
     * These starting values are never reported after a value arrives, because update seeds min and
     * max from the first success or failure value of each period.
     */
    private long minValue = 0L;
    private long maxValue = 0L;

    /**
     * Ordered by ascending limits, each [lower, upper) range starting where the previous one ends;
     * for example, config [10, 100] gives [0,10), [10,100) and [100, Long.MAX_VALUE).
     */
    private List<? extends ISection> sections;

    public PerformanceDelegatee(List<Long> config) {
        this.sections =
                SectionFactory.getInstance().createSections(DeferClearSection.class, config);
    }

    public void countRequest() {
        // A pending clear is applied before counting, so this request is counted in the new period
        // instead of being wiped by a later reset.
        if (needClear) {
            doClear();
        }
        totalCount++;
        requestCount++;
    }

    public void updateSuccess(long value) {
        update(value);
        successCount++;
    }

    public void updateFailure(long value) {
        update(value);
        failureCount++;
    }

    /**
     * Timeouts carry no value, so they leave the sum, min, max and sections untouched.
     */
    public void updateTimeout() {
        if (needClear) {
            doClear();
        }
        timeoutCount++;
    }

    /**
     * Shared by the success and failure paths, whose callers increment their own counter only
     * afterwards, so the check below sees 0 only for the first value of a period.
     */
    private void update(long value) {
        if (needClear) {
            doClear();
        }
        // Seeding from the first value makes the earlier contents of minValue and maxValue (0
        // initially, or Long.MAX_VALUE/Long.MIN_VALUE after doClear) irrelevant.
        if (0L == successCount + failureCount) {
            minValue = value;
            maxValue = value;
        } else {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        totalValue += value;

        // Values outside the whole covered range, such as negatives below the first lower limit of
        // 0, still count in the totals but in no section.
        if (value < sections.get(0).getLowerLimit()) {
            return;
        }
        if (value >= sections.get(sections.size() - 1).getUpperLimit()) {
            return;
        }

        // Adjacent ranges let at most one section match; for example, value 50 with config [10,
        // 100] increments only the [10,100) section.
        for (ISection section : sections) {
            if (section.getLowerLimit() <= value && value < section.getUpperLimit()) {
                section.increase();
                break;
            }
        }

    }

    /**
     * Runs inside the next counting call, after clear() has already called clear() on each
     * section; here each DeferClearSection completes its own reset.
     */
    private void doClear() {
        needClear = false;
        requestCount = 0L;
        successCount = 0L;
        failureCount = 0L;
        timeoutCount = 0L;
        totalValue = 0L;
        minValue = Long.MAX_VALUE;
        maxValue = Long.MIN_VALUE;

        for (ISection section : sections) {
            if (section instanceof DeferClearSection) {
                ((DeferClearSection) section).doClear();
            }
        }
    }

    /**
     * @return the totalCount
     */
    public long getTotalCount() {
        return totalCount;
    }

    /**
     * @return the requestCount
     */
    public long getRequestCount() {
        // While a clear is pending, the stored counters still belong to the old period, so this
        // getter and the ones below report 0 instead.
        if (needClear) {
            return 0L;
        }
        return requestCount;
    }

    /**
     * @return the successCount
     */
    public long getSuccessCount() {
        if (needClear) {
            return 0L;
        }
        return successCount;
    }

    /**
     * @return the failureCount
     */
    public long getFailureCount() {
        if (needClear) {
            return 0L;
        }
        return failureCount;
    }

    /**
     * @return the timeoutCount
     */
    public long getTimeoutCount() {
        if (needClear) {
            return 0L;
        }
        return timeoutCount;
    }
    
    /**
     * @return the minValue
     */
    public long getMinValue() {
        if (needClear) {
            return 0L;
        }
        return minValue;
    }
    
    /**
     * @return the totalValue
     */
    public long getTotalValue() {
        if (needClear) {
            return 0L;
        }
        return totalValue;
    }

    /**
     * Counters keep their old values until the next counting call, but the getters hide them
     * meanwhile.
     */
    public void clear() {
        needClear = true;
        for (ISection section : sections) {
            section.clear();
        }
    }

    /**
     * @return the maxValue
     */
    public long getMaxValue() {
        if (needClear) {
            return 0L;
        }
        return maxValue;
    }

    /**
     * @return the sections
     */
    public List<? extends ISection> getSections() {
        return sections;
    }

    @Override
    public String toString() {
        // Values go through the getters, so a pending clear prints as zeros while totalCount keeps
        // its running value.
        StringBuilder buffer = PerformanceDelegatee.BUFFER.getClearBuffer();
        buffer.append("PerformanceDelegatee ").append("TotalCount=").append(getTotalCount())
                .append("; RequestCount=").append(getRequestCount()).append("; SuccessCount=")
                .append(getSuccessCount()).append("; FailureCount=").append(getFailureCount())
                .append("; TimeoutCount=").append(getTimeoutCount()).append("; TotalValue=")
                .append(getTotalValue()).append("; minValue=").append(getMinValue())
                .append("; maxValue=").append(getMaxValue());
        buffer.append(";\nsections=").append(sections);
        return buffer.toString();
    }

}
