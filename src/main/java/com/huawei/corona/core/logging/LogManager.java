/*
 * Caches loggers in a concurrent map keyed by the joined log type and logger name, and creates
 * each missing logger through the LogFactory singleton. The typed getters pass a LogType
 * constant's name and cast the result. The factory must therefore return the matching interface
 * for each type, or the cast throws ClassCastException. init starts the factory and installs
 * LogErrorHandler as the ErrorUtils error handler.
 */
package com.huawei.corona.core.logging;

import com.huawei.corona.core.logging.impl.LogErrorHandler;
import com.huawei.corona.core.util.CoronaStringUtils;
import com.huawei.corona.core.util.ErrorUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志管理器
 * 
 */
public abstract class LogManager {
    private static final Map<String, ILogger> REPOSITORY = new ConcurrentHashMap<>();

    /**
     * 根据类型和名称获取日志对象，不存在时创建并缓存
     * 
     * @param logType
     *            日志类型，取值：DEBUG, RUNNING, INTERFACE, SECURITY
     * @param loggerName
     *            日志名称
     * @return 日志对象
     */
    public static ILogger getLogger(String logType, String loggerName) {
        String key = CoronaStringUtils.join(logType, loggerName);
        // A hit returns the cached instance, so repeated calls with the same type and name share
        // one logger.
        ILogger logger = REPOSITORY.get(key);
        if (logger != null) {
            return logger;
        }

        // Reached only on a cache miss; the new logger is stored so that later lookups with the
        // same key find it.
        logger = LogFactory.getInstance().createLogger(logType, loggerName);
        REPOSITORY.put(key, logger);

        return logger;
    }

    /**
     * 使用类名来获取debug日志实例
     * 
     * @param className
     *            类名
     * @return debug日志实例
     */
    public static IDebugLogger getDebugLogger(String className) {
        // Relies on the factory returning an IDebugLogger for type DEBUG; DefaultDebugLogger is
        // one such implementation.
        return (IDebugLogger) getLogger(LogType.DEBUG.name(), className);
    }

    public static IRunningLogger getRunningLogger(String className) {
        return (IRunningLogger) getLogger(LogType.RUNNING.name(), className);
    }

    public static IInterfaceLogger getInterfaceLogger(String className) {
        return (IInterfaceLogger) getLogger(LogType.INTERFACE.name(), className);
    }

    public static ISecurityLogger getSecurityLogger(String className) {
        return (ISecurityLogger) getLogger(LogType.SECURITY.name(), className);
    }

    public static void init() {
        LogFactory.getInstance().init();

        ErrorUtils.setErrorHandler(new LogErrorHandler());
    }
}
