/*
 * Writes debug-log records as pipe-separated lines to an SGPLog of type DEBUG. Each public method
 * checks the underlying level first and clears the shared buffer. It then builds the header
 * level|debugType|loggerName|traceID|simpleClass|line|, appends each message after a space, and
 * adds a line separator. The class and line come from the first stack frame of the given class
 * name, and otherwise from a frame of this logger's own class. Suppressible variants go through
 * one static SuppresionCache and then delegate to the matching error overload.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.error.CoronaException;
import com.huawei.corona.core.error.IResultCode;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogType;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.logging.util.SuppresionCache;
import com.huawei.sgp.log.SGPLog;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

public class DefaultDebugLogger extends AbstractLogger implements IDebugLogger {
    /**
     * Static, so suppression state is shared by all debug loggers whatever their name.
     */
    private static final SuppresionCache SUPPRESION_CACHE = new SuppresionCache();

    /**
     * The class name becomes the logger name, which fills the third field of every record.
     */
    protected DefaultDebugLogger(String className) {
        super("DEBUG", className);
    }

    @Override
    public boolean isDebugEnabled() {
        return this.getLogger().isDebugEnabled();
    }

    @Override
    public String getType() {
        return LogType.DEBUG.name();
    }

    @Override
    public void debug(DebugType debugType, String className, String traceUniqueID, Object... messages) {
        SGPLog logger = this.getLogger();
        // Returning before touching the buffer keeps disabled debug output down to the level
        // check.
        if (!logger.isDebugEnabled()) {
            return;
        }

        StringBuilder buffer = this.getClearBuffer();
        this.buildLogRecord(buffer, "debug", debugType, className, traceUniqueID, messages);
        buffer.append(SystemUtils.LINE_SEPARATOR); // 增加换行

        logger.debug(buffer.toString());
    }

    @Override
    public void error(DebugType debugType, String className, String traceUniqueID, Object... messages) {
        SGPLog logger = this.getLogger();
        if (!logger.isErrorEnabled()) {
            return;
        }

        StringBuilder buffer = this.getClearBuffer();
        this.buildLogRecord(buffer, "error", debugType, className, traceUniqueID, messages);
        buffer.append(SystemUtils.LINE_SEPARATOR); // 增加换行

        logger.error(buffer.toString());
    }

    @Override
    public void error(DebugType debugType, String className, String traceUniqueID, Throwable throwable,
            Object... variables) {
        SGPLog logger = this.getLogger();
        if (!logger.isErrorEnabled()) {
            return;
        }

        StringBuilder buffer = this.getClearBuffer();
        // A CoronaException gets only its string form appended. Any other throwable, including
        // null, is appended followed by the variables.
        if (throwable instanceof CoronaException) {
            this.buildLogRecord(buffer, "error", debugType, className, traceUniqueID);
            this.appendLogRecord(buffer, throwable);
        } else {
            this.buildLogRecord(buffer, "error", debugType, className, traceUniqueID);
            this.appendLogRecord(buffer, throwable);
            this.appendLogRecord(buffer, variables);
        }
        buffer.append(SystemUtils.LINE_SEPARATOR); // 增加换行

        // The throwable is passed to SGPLog separately as well as appearing in the text.
        logger.error(buffer.toString(), throwable);
    }

    @Override
    public void error(DebugType debugType, String className, String traceUniqueID, IResultCode resultCode,
            Object... variables) {
        SGPLog logger = this.getLogger();
        if (!logger.isErrorEnabled()) {
            return;
        }

        StringBuilder buffer = this.getClearBuffer();
        this.buildLogRecord(buffer, "error", debugType, className, traceUniqueID);
        // The result code is appended through its string form, ahead of the variables.
        this.appendLogRecord(buffer, resultCode);
        this.appendLogRecord(buffer, variables);
        buffer.append(SystemUtils.LINE_SEPARATOR); // 增加换行

        logger.error(buffer.toString());
    }

    @Override
    public void suppressibleError(DebugType debugType, String className, String suppressCode, String traceUniqueID,
            Object... messages) {
        // A blank suppressCode always logs. Otherwise the record is written only when the cache's
        // suppress call returns true for this code.
        if (StringUtils.isBlank(suppressCode) || SUPPRESION_CACHE.suppress(suppressCode)) {
            this.error(debugType, className, traceUniqueID, messages);
        }
    }

    @Override
    public void suppressibleError(DebugType debugType, String className, String suppressCode, String traceUniqueID,
            Throwable throwable, Object... variables) {
        // Same gate as the message form, delegating to the Throwable overload.
        if (StringUtils.isBlank(suppressCode) || SUPPRESION_CACHE.suppress(suppressCode)) {
            this.error(debugType, className, traceUniqueID, throwable, variables);
        }
    }

    @Override
    public void suppressibleError(DebugType debugType, String className, String suppressCode, String traceUniqueID,
            IResultCode resultCode, Object... variables) {
        // Same gate, delegating to the result-code overload.
        if (StringUtils.isBlank(suppressCode) || SUPPRESION_CACHE.suppress(suppressCode)) {
            this.error(debugType, className, traceUniqueID, resultCode, variables);
        }
    }

    private void buildLogRecord(StringBuilder buffer, String logLevel, DebugType debugType, String className,
            String traceUniqueID, Object... messages) {
        // Resets the length so each record starts empty even when the buffer passed in already
        // holds text.
        buffer.setLength(0);
        buffer.append(logLevel).append("|")
          .append(debugType.name()).append("|")
          .append(this.getName()).append("|")
          .append(traceUniqueID).append("|"); // NOSONAR
        // When no matching frame is found, both fields stay empty and the header reads, for
        // example, "error|T|N|t1|||".
        StackTraceElement sf = getStackTrace(className);
        if (sf != null) {
            buffer.append(this.getSimpleClassName(sf.getClassName())).append("|")
              .append(sf.getLineNumber()).append("|");
        } else {
            buffer.append(StringUtils.EMPTY).append("|")
              .append(StringUtils.EMPTY).append("|");
        }

        this.appendLogRecord(buffer, messages);
    }

    private void appendLogRecord(StringBuilder buffer, Object... messages) {
        // An empty messages array appends nothing; each element, null included, is written in its
        // string form after one space.
        for (Object msg : messages) {
            buffer.append(" ").append(msg);
        }
    }

    /**
     * 获取日志输出行堆栈信息
     * 
     * @param className
     *            要查找的类名
     * @return 匹配的堆栈元素，未找到时为null
     */
    private StackTraceElement getStackTrace(String className) {
        // The array runs from the innermost frame outward, so the first match in each loop is the
        // frame nearest this call.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // 优先查找指定类的方法栈
        for (StackTraceElement sf : stackTrace) {
            String frameClassName = sf.getClassName();

            // The first matching frame wins. A null className never matches, so the search falls
            // through.
            if (frameClassName.equals(className)) {
                return sf;
            }
        }

        // 查找当前日志输出方法栈
        for (StackTraceElement sf : stackTrace) {
            String frameClassName = sf.getClassName();
            // For a plain DefaultDebugLogger the first frame of this class is this method itself,
            // so the fallback record shows DefaultDebugLogger and a line inside getStackTrace.
            if (frameClassName.equals(this.getClass().getName())) {
                return sf;
            }
        }

        // 未找到，直接返回空
        return null;
    }

    private String getSimpleClassName(String className) {
        // lastIndexOf gives -1 when there is no dot, so the whole name is kept; "a.b.Foo" becomes
        // "Foo", and "a.b.Outer$Inner" becomes "Outer$Inner".
        return className.substring(className.lastIndexOf(".") + 1);
    }
}
