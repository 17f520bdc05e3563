/*
 * Tracks the count, sum, integer average, minimum and maximum of reported values, and tallies each
 * value into the range section that holds it. Clearing is deferred: clear() only flags and clears
 * the sections, and the next update() performs the reset through doClear. In between, the getters
 * report 0.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.ISection;
import com.huawei.corona.core.util.SafeStringBuilder;

import java.util.List;

/**
 * performance statistic delegatee
 * 
 */
class StatisticDelegatee {
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    private volatile boolean needClear = false;
    private long total;
    private long count;
    /**
     * Recomputed as total / count on each update with integer division, so a total of 10 over a
     * count of 4 gives 2.
     */
    private long average;
    private long minValue = 0L;
    private long maxValue = 0L;

    private List<? extends ISection> sections;

    public StatisticDelegatee(List<Long> config) {
        this.sections =
                SectionFactory.getInstance().createSections(DeferClearSection.class, config);
    }

    public void update(long value) {
        // The pending reset runs first so that this value starts the new period.
        if (needClear) {
            doClear();
        }

        // Seeding from the first value means the Long.MAX_VALUE and Long.MIN_VALUE set by doClear
        // are never reported.
        if (0L == count) {
            minValue = value;
            maxValue = value;
        } else {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        count++;
        total += value;
        // count was just incremented, so the division never sees zero.
        average = total / count;

        // Values below 0 or at Long.MAX_VALUE still count in the totals, but in no section.
        if (value < sections.get(0).getLowerLimit()) {
            return;
        }
        if (value >= sections.get(sections.size() - 1).getUpperLimit()) {
            return;
        }

        // The ranges are ascending and adjacent, so the first match is the only one.
        for (ISection section : sections) {
            if (section.getLowerLimit() <= value && value < section.getUpperLimit()) {
                section.increase();
                break;
            }
        }

    }

    /**
     * Reached only from update; it completes the section reset begun by clear().
     */
    private void doClear() {
        needClear = false;
        total = 0L;
        count = 0L;
        average = 0L;
        minValue = Long.MAX_VALUE;
        maxValue = Long.MIN_VALUE;

        for (ISection section : sections) {
            if (section instanceof DeferClearSection) {
                ((DeferClearSection) section).doClear();
            }
        }
    }

    /**
     * getter for average
     * 
     * @return the average
     */
    public long getAverage() {
        // While a clear is pending, the stored values belong to the old period, so 0 is returned;
        // the other getters follow the same rule.
        if (needClear) {
            return 0L;
        }
        return average;
    }

    /**
     * getter for total
     * 
     * @return the total
     */
    public long getTotal() {
        if (needClear) {
            return 0L;
        }
        return total;
    }

    /**
     * getter for count
     * 
     * @return the count
     */
    public long getCount() {
        if (needClear) {
            return 0L;
        }
        return count;
    }

    /**
     * getter for minValue
     * 
     * @return the minValue
     */
    public long getMinValue() {
        if (needClear) {
            return 0L;
        }
        return minValue;
    }

    /**
     * getter for maxValue
     * 
     * @return the maxValue
     */
    public long getMaxValue() {
        if (needClear) {
            return 0L;
        }
        return maxValue;
    }

    /**
     * getter for sections
     * 
     * @return the sections
     */
    public List<? extends ISection> getSections() {
        return sections;
    }

    /**
     * The counters are untouched here; the next update resets them.
     */
    public void clear() {
        needClear = true;
        for (ISection section : sections) {
            section.clear();
        }
    }

    @Override
    public String toString() {
        // Printing goes through the getters, so a pending clear shows as zeros.
        StringBuilder buffer = StatisticDelegatee.BUFFER.getClearBuffer();
        buffer.append("StatisticDelegatee ").append("total=").append(getTotal()).append("; count=")
                .append(getCount()).append("; average=").append(getAverage()).append("; minValue=")
                .append(getMinValue()).append("; maxValue=").append(getMaxValue());
        buffer.append(";\nsections=").append(sections);
        return buffer.toString();
    }

}
