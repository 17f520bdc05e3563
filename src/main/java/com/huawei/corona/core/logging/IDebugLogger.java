/*
 * Contract for the debug logger handed out by LogManager. Each record is tagged with a DebugType
 * category, a class name and a trace ID. Error overloads take plain messages, a Throwable, or a
 * result code followed by variables. The suppressible variants add a suppress code so an
 * implementation can drop repeated records. isDebugEnabled lets callers skip building arguments
 * when debug output is off.
 */
package com.huawei.corona.core.logging;

import com.huawei.corona.core.error.IResultCode;
import com.huawei.corona.core.logging.constant.DebugType;

/**
 * 异常代码跟踪日志类型定义
 * 
 */
public interface IDebugLogger extends ILogger {
    /**
     * 
     * @return Debug日志等级是否开启
     */
    public abstract boolean isDebugEnabled();

    /**
     * In DefaultDebugLogger, className names the class whose stack frame supplies the class and
     * line fields of the record.
     */
    public abstract void debug(DebugType debugType, String className, String traceUniqueID, Object... messages);

    public abstract void error(DebugType debugType, String className, String traceUniqueID, Object... messages);

    /**
     * In DefaultDebugLogger the throwable is also handed to the underlying logger, and the
     * variables are left out when it is a CoronaException.
     */
    public abstract void error(DebugType debugType, String className, String traceUniqueID, Throwable throwable, Object... variables);

    public abstract void error(DebugType debugType, String className, String traceUniqueID, IResultCode resultCode, Object... variables);

    /**
     * In DefaultDebugLogger a blank suppressCode bypasses suppression and the record is always
     * written.
     */
    public abstract void suppressibleError(DebugType debugType, String className, String suppressCode,
                                           String traceUniqueID, Object... messages);

    public abstract void suppressibleError(DebugType debugType, String className, String suppressCode,
                                           String traceUniqueID, Throwable throwable, Object... variables);

    public abstract void suppressibleError(DebugType debugType, String className, String suppressCode,
                                           String traceUniqueID, IResultCode resultCode, Object... variables);
}
