/*
 * Tracks the count, total, average, minimum, maximum and a section histogram for values reported
 * under one type and name. Updates land in a StatisticDelegatee owned by the calling thread,
 * created on that thread's first update, and reads combine all delegatees registered so far.
 * Unlike DefaultPerformance, it keeps no attached statistics.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.ISection;
import com.huawei.corona.core.statistic.IStatistic;
import com.huawei.corona.core.util.SafeStringBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>"DefaultStatistic"类说明: 统计实现</p>
 * <p>每个线程更新自己的StatisticDelegatee，线程之间不会阻塞等待。</p>
 * <p>读取计数时汇总所有StatisticDelegatee的计数，由于缺乏原子性的保证，可能存在不一致的情况。</p>
 */
final class DefaultStatistic implements IStatistic {
    
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    
    /**
     * All per-thread delegatees. The queue is only ever added to, and readers iterate it while
     * other threads may be registering.
     */
    private final Collection<StatisticDelegatee> allDelegatees = new ConcurrentLinkedQueue<StatisticDelegatee>();
    
    private final ThreadLocal<StatisticDelegatee> threadedDelegatees = new ThreadLocal<StatisticDelegatee>() {
        
        @Override
        protected StatisticDelegatee initialValue() {
            // Created on a thread's first update, with sections laid out from the configuration
            // for this statistic's type.
            StatisticDelegatee delegatee = new StatisticDelegatee(StatisticConfig.getInstance().getStatisticConfig(type));
            allDelegatees.add(delegatee);
            return delegatee;
        }
    };
    
    private final String type;
    
    private final String name;
    
    public DefaultStatistic(final String type, final String name) {
        this.type = type;
        this.name = name;
    }
    
    @Override
    public void clear() {
        // Resets each delegatee in place; the delegatees stay registered and keep serving their
        // threads.
        for (StatisticDelegatee delegatee : allDelegatees) {
            delegatee.clear();
        }
    }
    
    @Override
    public List<ISection> getAllSections() {
        // Merges into a fresh section list so no delegatee's own counts are altered; sections pair
        // by position, only as far as the shorter list reaches.
        List<? extends ISection> sections = SectionFactory.getInstance().createSections(DeferClearSection.class,
            StatisticConfig.getInstance().getStatisticConfig(type));
        for (StatisticDelegatee delegatee : allDelegatees) {
            mergeSections(sections, delegatee.getSections());
        }
        return new ArrayList<ISection>(sections);
    }
    
    private void mergeSections(final List<? extends ISection> source, final List<? extends ISection> renew) {
        for (int index = 0; index < source.size() && index < renew.size(); ++index) {
            ISection newSection = renew.get(index);
            ISection oldSection = source.get(index);
            oldSection.merge(newSection);
        }
    }
    
    @Override
    public long getAverage() {
        long total = 0;
        long count = 0;
        for (StatisticDelegatee delegatee : allDelegatees) {
            // The average is the total over the count across all threads; with no updates yet, it
            // is 0.
            total += delegatee.getTotal();
            count += delegatee.getCount();
        }
        if (0L == count) {
            return 0L;
        }
        // Rounds up: total 7 over count 2 gives 8 / 2 = 4.
        return (total + count - 1) / count;// round up
    }
    
    @Override
    public long getCount() {
        long count = 0;
        for (StatisticDelegatee delegatee : allDelegatees) {
            count += delegatee.getCount();
        }
        return count;
    }
    
    @Override
    public long getTotal() {
        long total = 0;
        for (StatisticDelegatee delegatee : allDelegatees) {
            total += delegatee.getTotal();
        }
        return total;
    }
    
    @Override
    public long getMaxValue() {
        // Returns Long.MIN_VALUE when no thread has updated yet; getMinValue returns
        // Long.MAX_VALUE in that case.
        long max = Long.MIN_VALUE;
        for (StatisticDelegatee delegatee : allDelegatees) {
            max = Math.max(max, delegatee.getMaxValue());
        }
        return max;
    }
    
    @Override
    public long getMinValue() {
        long min = Long.MAX_VALUE;
        for (StatisticDelegatee delegatee : allDelegatees) {
            min = Math.min(min, delegatee.getMinValue());
        }
        return min;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public String getType() {
        return this.type;
    }
    
    @Override
    public void update(long value) {
        // Only the caller's delegatee is touched, so concurrent updates from different threads
        // never share counters.
        StatisticDelegatee delegatee = threadedDelegatees.get();
        delegatee.update(value);
    }
    
    @Override
    public String toString() {
        // Each getter re-reads all delegatees, so the figures can reflect slightly different
        // moments.
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.append("StatisticImpl ");
        
        buffer.append("type=").append(this.type);
        buffer.append("; name=").append(this.name);
        buffer.append("; count=").append(this.getCount());
        buffer.append("; average=").append(this.getAverage());
        buffer.append("; minValue=").append(this.getMinValue());
        buffer.append("; maxValue=").append(this.getMaxValue());
        
        buffer.append(";\nsections=").append(this.getAllSections());
        return buffer.toString();
    }
}
