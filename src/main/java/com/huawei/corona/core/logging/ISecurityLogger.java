package com.huawei.corona.core.logging;

/**
 * 本地安全日志类型定义
 * 
 */
public interface ISecurityLogger extends ILogger {
    /**
     * The class name and log type are given on every call, not fixed per logger.
     */
    public abstract void info(String className, String logType, String bodyFormat, Object... arguments);

    public abstract void error(String className, String logType, String bodyFormat, Object... arguments);
}
