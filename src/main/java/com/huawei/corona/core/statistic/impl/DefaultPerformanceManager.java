/*
 * Keeps one DefaultPerformance per type and name in a two-level concurrent map, creating entries
 * on first request. Concurrent first requests for the same key end up with one stored object,
 * because creation goes through putIfAbsent followed by a fresh read.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.IPerformance;
import com.huawei.corona.core.statistic.PerformanceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>"DefaultPerformanceManager"类说明: 默认性能管理</p>
 * @see com.huawei.corona.core.statistic.PerformanceManager
 */
public class DefaultPerformanceManager extends PerformanceManager {
    
    private final Map<String, Map<String, IPerformance>> performances = new ConcurrentHashMap<String, Map<String, IPerformance>>();
    
    @Override
    public IPerformance getPerformance(final String type, final String name) {
        Map<String, IPerformance> maps = this.performances.get(type);
        if (maps == null) {
            // putIfAbsent followed by get means that if two threads race, both read back the
            // single map that was stored.
            this.performances.putIfAbsent(type, new ConcurrentHashMap<String, IPerformance>());
            maps = this.performances.get(type);
        }
        
        IPerformance performance = maps.get(name);
        if (performance == null) {
            // A losing thread's new DefaultPerformance is dropped, and the get returns the
            // instance that won.
            maps.putIfAbsent(name, new DefaultPerformance(type, name));
            performance = maps.get(name);
        }
        return performance;
    }
    
    @Override
    public Collection<IPerformance> getPerformances(final String type) {
        Map<String, IPerformance> maps = this.performances.get(type);
        if (null == maps) {
            return new ArrayList<IPerformance>();
        }
        // Returns the map's live values view, so later registrations for the type show up in it;
        // an unknown type gets a new empty list that is not connected to the map.
        return maps.values();
    }
    
    @Override
    public boolean hasStatistic(final String type, final String name) {
        // Only checks registration and creates nothing, unlike getPerformance.
        Map<String, IPerformance> maps = this.performances.get(type);
        if(null == maps) {
            return false;
        }
        return maps.containsKey(name);
    }
    
}
