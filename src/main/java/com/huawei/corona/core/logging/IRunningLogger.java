package com.huawei.corona.core.logging;

/**
 * 
 * 运行日志类型定义
 * 
 */
public interface IRunningLogger extends ILogger {

    /**
     * Each level has a suppressible twin taking a suppressCode first. staticInfo and
     * messageTemplate come before the template's variables.
     */
    public abstract void info(String staticInfo, String messageTemplate, Object... variables);

    public abstract void suppressibleInfo(String suppressCode, String staticInfo, String messageTemplate, Object... variables);

    public abstract void warn(String staticInfo, String messageTemplate, Object... variables);

    public abstract void suppressibleWarn(String suppressCode, String staticInfo, String messageTemplate, Object... variables);

    public abstract void error(String staticInfo, String messageTemplate, Object... variables);

    public abstract void suppressibleError(String suppressCode, String staticInfo, String messageTemplate, Object... variables);
}
