package com.huawei.corona.core.logging;

/**
 * 本地安全日志类型定义
 * 
 */
public interface ISecurityLogger extends ILogger {
    /**
     * The static info and SP ID are given on every call, not fixed per logger.
     */
    public abstract void info(String staticInfo, String messageTemplate, String spID, Object... variables);

    public abstract void error(String staticInfo, String messageTemplate, String spID, Object... variables);
}
