/*
 * Kinds of logger LogManager asks for. forType matches case-insensitively, for example "debug" to
 * DEBUG, and returns UNSUPPORTED for null or unknown text.
 */
package com.huawei.corona.core.logging;

/**
 * 日志类型定义
 * 
 */
public enum LogType {
    DEBUG, RUNNING, INTERFACE, SECURITY, UNSUPPORTED;

    public static LogType forType(String logType) {
        for (LogType value : LogType.values()) {
            if (value.name().equalsIgnoreCase(logType)) {
                return value;
            }
        }
        return UNSUPPORTED;
    }
}
