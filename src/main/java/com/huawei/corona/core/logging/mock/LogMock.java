/*
 * Logger that implements the debug, running, interface and security logger interfaces and discards
 * every message, because each logging method has an empty body. Only the type and name given at
 * construction are kept, and getType and getName return them. isDebugEnabled reports true, so
 * callers that check it before debug output still build their arguments, which are then dropped.
 * LogMockFactory creates a new one for each createLogger call.
 */
package com.huawei.corona.core.logging.mock;

import com.huawei.corona.core.error.IResultCode;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.IInterfaceLogger;
import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.ISecurityLogger;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.otp.OtpMessage;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.sgp.core.sbb.Event;
import com.huawei.sgp.core.sbb.otpv2.EventV2;

class LogMock implements IDebugLogger, IRunningLogger, IInterfaceLogger, ISecurityLogger {

    /**
     * Stored as given at construction and returned unchanged by getType.
     */
    private final String type;

    private final String name;

    /**
     * No null check: null type or name values are kept and later returned as null.
     */
    public LogMock(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Every DebugType-based debug, error and suppressibleError overload here ignores all
     * arguments, including the throwable or result code.
     */
    @Override
    public void debug(DebugType debugType, String className, String traceUniqueID, Object... messages) {

    }

    @Override
    public void error(DebugType debugType, String className, String traceUniqueID, Object... message) {
    }

    @Override
    public void error(DebugType debugType, String className, String traceUniqueID, Throwable throwable,
            Object... variables) {
    }

    @Override
    public void error(DebugType debugType, String className, String traceUniqueID, IResultCode resultCode,
            Object... variables) {
    }

    @Override
    public void suppressibleError(DebugType debugType, String className, String suppresionKey, String traceUniqueID,
            Throwable throwable, Object... variables) {
    }

    @Override
    public void suppressibleError(DebugType debugType, String className, String suppresionKey, String traceUniqueID,
            IResultCode resultCode, Object... variables) {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void error(String staticInfo, String messageTemplate, Object... variables) {
    }

    @Override
    public void info(String staticInfo, String messageTemplate, Object... variables) {
    }

    @Override
    public void suppressibleError(String suppresionKey, String staticInfo, String messageTemplate, Object... variables) {

    }

    @Override
    public void suppressibleInfo(String suppresionKey, String staticInfo, String messageTemplate, Object... variables) {

    }

    @Override
    public void suppressibleWarn(String suppresionKey, String staticInfo, String messageTemplate, Object... variables) {

    }

    @Override
    public void warn(String staticInfo, String messageTemplate, Object... variables) {
    }

    /**
     * The four log overloads accept both event and message kinds, and both their older and V2
     * forms, and do nothing with the direction or result.
     */
    @Override
    public void log(Event event, String direction, String result) {
    }

    @Override
    public void log(OtpMessage message, String direction, String result) {

    }

    @Override
    public void log(EventV2 event, String direction, String result) {

    }

    @Override
    public void log(OtpMessageV2 message, String direction, String result) {

    }

    public void logBeginSeparator() {
    }

    public void logEndSeparator() {
    }

    @Override
    public void error(String staticInfo, String messageTemplate, String spID, Object... variables) {

    }

    @Override
    public void info(String staticInfo, String messageTemplate, String spID, Object... variables) {

    }

    /**
     * Returns true unlike the SGP mock, so code guarded by this check still runs its debug path
     * while the output goes nowhere.
     */
    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void suppressibleError(DebugType debugType, String className, String suppresionKey, String traceUniqueID,
            Object... messages) {

    }

    @Override
    public void log(EventV2 event) {
    }

    @Override
    public void log(OtpMessageV2 message) {
    }
}
