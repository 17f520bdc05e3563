package com.huawei.corona.core.statistic;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

import java.util.Collection;

/**
 * <p>StatisticManager是IStatistic的管理类。</p>
 * <p>基于IStatistic，提供对IStatistic的创建、管理等功能。</p>
 * 
 */
public abstract class StatisticManager {
    
    /**
     * Built once during class initialization and shared by every caller of getInstance.
     */
    private static StatisticManager instance = createInstance();
    
    /**
     * <p>获取StatisticManager唯一实例。</p>
     * 
     * @return StatisticManager唯一实例
     */
    public static StatisticManager getInstance() {
        return instance;
    }
    
    private static StatisticManager createInstance() {
        // The implementation is passed by name as this package plus .impl.DefaultStatisticManager;
        // moving or renaming that class requires changing this string too.
        ISingletonLoader<StatisticManager> loader = new FastSingletonLoader<StatisticManager>(
            StatisticManager.class.getName(), StatisticManager.class.getPackage().getName()
                + ".impl.DefaultStatisticManager");
        return loader.load();
    }
    
    /**
     * <p>获取指定的统计量。</p>
     * 
     * @param type 统计量的类型
     * @param name 统计量的名字
     * @return 指定统计量的统计类
     */
    public abstract IStatistic getStatistic(String type, String name);
    
    /**
     * <p>获取同一类型的统计量。</p>
     * 
     * @param type 统计量的类型
     * @return 同一类型的统计类的集合
     */
    public abstract Collection<IStatistic> getStatistics(String type);
    
    /**
     * <p>统计是否已经存在。</p>
     * 
     * @param type 统计量的类型
     * @param name 统计量的名字
     * @return 存在一个指定量的统计信息则返回true；否则，返回false
     */
    public abstract boolean hasStatistic(String type, String name);

}
