/*
 * Collects call counts and timings for one type and name without threads sharing counters. Each
 * recording call goes to a PerformanceDelegatee owned by the calling thread; that delegatee is
 * created on the thread's first call and added to a shared queue. Every read walks the queue and
 * sums, merges or takes the extreme of the delegatees' values, so a read taken during updates can
 * mix values from slightly different moments. Secondary statistics can also be attached per type
 * and name and listed later, optionally sorted.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.IPerformance;
import com.huawei.corona.core.statistic.ISection;
import com.huawei.corona.core.statistic.IStatistic;
import com.huawei.corona.core.util.SafeStringBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>"DefaultPerformance"类说明: 默认性能统计实现</p>
 * @see com.huawei.corona.core.statistic.PerformanceManager
 */
public final class DefaultPerformance implements IPerformance {
    
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    
    /**
     * Every delegatee ever created for this object, one per recording thread. Entries are added
     * but never removed, and the concurrent queue lets readers iterate while new threads register.
     */
    private final Collection<PerformanceDelegatee> allDelegatees = new ConcurrentLinkedQueue<PerformanceDelegatee>();
    
    private final ThreadLocal<PerformanceDelegatee> threadedDelegatees = new ThreadLocal<PerformanceDelegatee>() {
        
        @Override
        protected PerformanceDelegatee initialValue() {
            // Runs once per thread, on its first recording call; the section layout comes from the
            // configuration for this performance's type.
            PerformanceDelegatee delegatee = new PerformanceDelegatee(StatisticConfig.getInstance().getStatisticConfig(
                type));
            // Registering the delegatee here is what makes this thread's counts visible to the
            // aggregate getters.
            allDelegatees.add(delegatee);
            return delegatee;
        }
    };
    
    /**
     * Attached statistics, keyed by locType and then locName, created on demand by attach.
     */
    private final Map<String, Map<String, IStatistic>> attachedStatistics = new ConcurrentHashMap<String, Map<String, IStatistic>>();  
    
    private final String type;
    
    private final String name;
    
    public DefaultPerformance(final String type, final String name) {
        this.type = type;
        this.name = name;
    }
    
    @Override
    public void clear() {
        // Resets the counters inside each existing delegatee rather than discarding it, because
        // each thread keeps a reference to its own delegatee through the ThreadLocal.
        for (PerformanceDelegatee delegatee : allDelegatees) {
            delegatee.clear();
        }
        // Attached statistics are dropped outright, so a later attach returns a new statistic,
        // while a caller still holding an old one keeps updating an object that is no longer
        // listed.
        attachedStatistics.clear();
    }
    
    @Override
    public List<? extends ISection> getAllSections() {
        // Starts from a fresh, zero-count section list built from this type's configuration, so
        // summing never changes any delegatee's own sections.
        List<? extends ISection> sections = SectionFactory.getInstance().createSections(DeferClearSection.class,
            StatisticConfig.getInstance().getStatisticConfig(type));
        for (PerformanceDelegatee delegatee : allDelegatees) {
            mergeSections(sections, delegatee.getSections());
        }
        return new ArrayList<ISection>(sections);
    }
    
    private void mergeSections(final List<? extends ISection> source, final List<? extends ISection> renew) {
        // Sections are paired by position, and only as far as the shorter list reaches: with 4
        // configured sections and a delegatee reporting 3, the fourth gets nothing from that
        // delegatee. DefaultSection.merge also leaves a pair unmerged when its limits differ.
        for (int index = 0; index < source.size() && index < renew.size(); ++index) {
            ISection newSection = renew.get(index);
            ISection oldSection = source.get(index);
            oldSection.merge(newSection);
        }
    }
    
    @Override
    public long getAverage() {
        // The average covers successful and failed calls only; requests and timeouts are not in
        // the divisor, and with no such calls the result is 0.
        long total = 0;
        long count = 0;
        for (PerformanceDelegatee delegatee : allDelegatees) {
            total += delegatee.getTotalValue();
            count += delegatee.getSuccessCount();
            count += delegatee.getFailureCount();
        }
        if (0 == count) {
            return 0;
        }
        // Rounds up: total 10 over count 3 gives 12 / 3 = 4, and total 9 over count 3 gives
        // 11 / 3 = 3.
        return (total + count - 1) / count;// round up
    }
    
    @Override
    public long getRequestCount() {
        long count = 0;
        for (PerformanceDelegatee delegatee : allDelegatees) {
            count += delegatee.getRequestCount();
        }
        return count;
    }
    
    @Override
    public long getTotalCount() {
        long total = 0;
        for (PerformanceDelegatee delegatee : this.allDelegatees) {
            total += delegatee.getTotalCount();
        }
        return total;
    }
    
    @Override
    public long getSuccessCount() {
        long total = 0;
        for (PerformanceDelegatee delegatee : this.allDelegatees) {
            total += delegatee.getSuccessCount();
        }
        return total;
    }
    
    @Override
    public long getFailureCount() {
        long total = 0;
        for (PerformanceDelegatee delegatee : this.allDelegatees) {
            total += delegatee.getFailureCount();
        }
        return total;
    }
    
    @Override
    public long getTimeoutCount() {
        long total = 0;
        for (PerformanceDelegatee delegatee : this.allDelegatees) {
            total += delegatee.getTimeoutCount();
        }
        return total;
    }
    
    @Override
    public long getMaxValue() {
        // With no delegatees yet, this returns Long.MIN_VALUE; getMinValue returns Long.MAX_VALUE
        // in the same case.
        long max = Long.MIN_VALUE;
        for (PerformanceDelegatee delegatee : allDelegatees) {
            max = Math.max(max, delegatee.getMaxValue());
        }
        return max;
    }
    
    @Override
    public long getMinValue() {
        long min = Long.MAX_VALUE;
        for (PerformanceDelegatee delegatee : allDelegatees) {
            min = Math.min(min, delegatee.getMinValue());
        }
        return min;
    }
    
    /**
     * <p>获取名字。</p>
     * 
     * @return 性能实现类的名字
     */
    @Override
    public String getName() {
        return this.name;
    }
    
    /**
     * <p>获取类型。</p>
     * 
     * @return 性能实现类的类型
     */
    @Override
    public String getType() {
        return this.type;
    }
    
    @Override
    public void countRequest() {
        // Each recording method writes only to the calling thread's delegatee, so updates from
        // different threads never touch the same counters.
        PerformanceDelegatee delegatee = this.threadedDelegatees.get();
        delegatee.countRequest();
    }
    
    @Override
    public void updateSuccess(final long value) {
        PerformanceDelegatee delegatee = this.threadedDelegatees.get();
        delegatee.updateSuccess(value);
    }
    
    @Override
    public void updateFailure(final long value) {
        PerformanceDelegatee delegatee = this.threadedDelegatees.get();
        delegatee.updateFailure(value);
    }
    
    @Override
    public void updateTimeout() {
        PerformanceDelegatee delegatee = this.threadedDelegatees.get();
        delegatee.updateTimeout();
    }
    
    @Override
    public String toString() {
        // Each getter below walks all delegatees again, so the printed figures are read at
        // slightly different moments.
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.append("PerformanceImpl ");
        
        buffer.append("type=").append(this.type);
        buffer.append("; name=").append(this.name);
        buffer.append("; RequestCount=").append(this.getRequestCount());        
        buffer.append("; average=").append(this.getAverage());
        buffer.append("; minValue=").append(this.getMinValue());
        buffer.append("; maxValue=").append(this.getMaxValue());
        
        buffer.append(";\nsections=").append(this.getAllSections());
        return buffer.toString();
    }
    
    @Override
    public IStatistic attach(String locType, String locName) {
        Map<String, IStatistic> typeMap = attachedStatistics.get(locType);
        if (null == typeMap) {
            typeMap = new ConcurrentHashMap<String, IStatistic>();
            // If another thread registers a map for this type first, that map is the one returned
            // and used, so every caller for a type ends up with the same map.
            Map<String, IStatistic> existing = attachedStatistics.putIfAbsent(locType, typeMap);
            typeMap = null == existing ? typeMap : existing;
        }
        
        IStatistic iStatistic = typeMap.get(locName);
        if (null == iStatistic) {
            // When a thread loses the race, its new statistic is discarded, and the re-read
            // returns the one actually stored.
            typeMap.putIfAbsent(locName, new DefaultStatistic(locType, locName));
            iStatistic = typeMap.get(locName);
        }
        
        return iStatistic;
    }
    
    @Override
    public List<IStatistic> attachments(String locType, Comparator<IStatistic> locComparator) {
        Map<String, IStatistic> typeMap = attachedStatistics.get(locType);
        // An unknown or empty type yields a new empty list rather than null.
        if (null == typeMap || typeMap.isEmpty()) {
            return new ArrayList<IStatistic>();
        }
        
        // The list is a snapshot copy; without a comparator, its order is whatever order the
        // concurrent map iterates in.
        List<IStatistic> list = new ArrayList<IStatistic>(typeMap.values());
        if (null != locComparator) {
            Collections.sort(list, locComparator);
        }
        return list;
    }
}
