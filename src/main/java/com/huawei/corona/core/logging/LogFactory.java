/*
 * Holds the process-wide logger factory, created once during class initialization through
 * FastSingletonLoader. The loader is given this class's name and the name of
 * impl.DefaultLogFactory. LogManager reaches the factory through the package-private getInstance.
 * It calls init from its own init and calls createLogger for each logger not yet cached.
 */
package com.huawei.corona.core.logging;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 * 日志工厂，负责创建具体日志实例
 * 
 */
public abstract class LogFactory {
    private static final LogFactory INSTANCE = createInstance();

    protected LogFactory() {
    }

    static LogFactory getInstance() {
        return INSTANCE;
    }

    private static LogFactory createInstance() {
        ISingletonLoader<LogFactory> loader = new FastSingletonLoader<>(LogFactory.class.getName(), LogFactory.class
                .getPackage().getName() + ".impl.DefaultLogFactory");
        return loader.load();
    }

    /**
     * 初始化方法，日志管理器初始化时触发
     */
    protected void init() {
    }

    protected abstract ILogger createLogger(String logType, String logName);
}
