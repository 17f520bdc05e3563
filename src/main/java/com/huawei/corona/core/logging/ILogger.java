package com.huawei.corona.core.logging;

/**
 * 日志类型定义
 * 
 */
public interface ILogger {
    /**
     * 
     * @return 取得日志名
     */
    public abstract String getName();

    /**
     * 
     * @return 取得日志类型
     */
    public abstract String getType();
}
