package com.huawei.corona.core.logging;

/**
 * 
 * 运行日志类型定义
 * 
 */
public interface IRunningLogger extends ILogger {

    /**
     * Each level has a suppressible twin taking a suppressCode. counterCode and traceUniqueID come
     * before the free-form messages.
     */
    public abstract void info(String counterCode, String traceUniqueID, Object... messages);

    public abstract void suppressibleInfo(String counterCode, String suppressCode, String traceUniqueID, Object... messages);

    public abstract void warn(String counterCode, String traceUniqueID, Object... messages);

    public abstract void suppressibleWarn(String counterCode, String suppressCode, String traceUniqueID, Object... messages);

    public abstract void error(String counterCode, String traceUniqueID, Object... messages);

    public abstract void suppressibleError(String counterCode, String suppressCode, String traceUniqueID, Object... messages);
}
