/*
 * Holds the process-wide performance manager and defines how performance records are looked up by
 * type and name. The single instance is built once, during class initialization, by a
 * FastSingletonLoader. The loader is given this class's name and the name of the default
 * implementation in the impl subpackage, and getInstance only hands back the object it produced.
 */
package com.huawei.corona.core.statistic;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

import java.util.Collection;

/**
 * <p>PerformanceManager是IPerformance的管理类。</p>
 * <p>基于IPerformance，提供对IPerformance的创建、管理等功能。</p>
 * 
 */
public abstract class PerformanceManager {
    
    /**
     * Assigned during static initialization, so the loader has already run before any caller can
     * reach getInstance.
     */
    private static PerformanceManager instance = createInstance();

    /**
     * Protected so that only subclasses, such as the loaded implementation, can be constructed.
     */
    protected PerformanceManager() {
    }
    
    /**
     * <p>获取PerformanceManager唯一实例。</p>
     * 
     * @return PerformanceManager唯一实例
     */
    public static PerformanceManager getInstance() {
        return instance;
    }
    
    private static PerformanceManager createInstance() {
        // The default implementation name built here is
        // com.huawei.corona.core.statistic.impl.DefaultPerformanceManager.
        ISingletonLoader<PerformanceManager> loader = new FastSingletonLoader<PerformanceManager>(
            PerformanceManager.class.getName(), PerformanceManager.class.getPackage().getName() + ".impl.DefaultPerformanceManager");
        return loader.load();
    }
    
    /**
     * <p>获取唯一的Performance，不存在时创建。</p>
     * 
     * @param type Performance注册时指定的类型
     * @param name Performance注册时指定的名字
     * @return 注册的Performance
     */
    public abstract IPerformance getPerformance(final String type, final String name);
    
    /**
     * <p>获取指定类型的Performance集合。</p>
     * 
     * @param type Performance注册时指定的类型
     * @return 注册的Performance集合
     */
    public abstract Collection<IPerformance> getPerformances(final String type);
    
    /**
     * <p>判断是否存在注册时指定名字的Performance。</p>
     * 
     * @param type Performance注册时指定的类型
     * @param name Performance注册时指定的名字
     * @return 存在指定名字的Performance则返回true，否则返回false
     */
    public abstract boolean hasStatistic(final String type, final String name); 
}
