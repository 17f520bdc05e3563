/*
 * Keeps one DefaultStatistic per type and name in a two-level concurrent map, created on first
 * request. Lookups try get first and fall back to putIfAbsent plus a second get, so threads racing
 * on a new type or name all receive the single stored instance.
 */
package com.huawei.corona.core.statistic.impl;

import com.huawei.corona.core.statistic.IStatistic;
import com.huawei.corona.core.statistic.StatisticManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>"DefaultStatisticManager"类说明: 默认统计管理</p>
 * @see com.huawei.corona.core.statistic.StatisticManager
 */
class DefaultStatisticManager extends StatisticManager {
    
    private final Map<String, Map<String, IStatistic>> iStatistics = new ConcurrentHashMap<String, Map<String, IStatistic>>();
    
    @Override
    public IStatistic getStatistic(final String type, final String name) {
        Map<String, IStatistic> maps = this.iStatistics.get(type);
        if (maps == null) {
            // If another thread stored a map first, the get below returns that map.
            this.iStatistics.putIfAbsent(type, new ConcurrentHashMap<String, IStatistic>());
            maps = this.iStatistics.get(type);
        }
        
        IStatistic statistic = maps.get(name);
        if (statistic == null) {
            // A losing thread's new statistic is discarded, and the re-read returns the stored
            // one.
            maps.putIfAbsent(name, new DefaultStatistic(type, name));
            statistic = maps.get(name);
        }        
        return statistic;
    }
    
    @Override
    public Collection<IStatistic> getStatistics(final String type) {
        Map<String, IStatistic> maps = this.iStatistics.get(type);
        if (null == maps) {
            return new ArrayList<IStatistic>();
        }
        // A live view of the type's statistics; an unknown type gets a detached empty list.
        return maps.values();
    }
    
    @Override
    public boolean hasStatistic(final String type, final String name) {
        // Creates nothing, unlike getStatistic.
        Map<String, IStatistic> maps = this.iStatistics.get(type);
        if (null == maps) {
            return false;
        }
        return maps.containsKey(name);
    }
}
