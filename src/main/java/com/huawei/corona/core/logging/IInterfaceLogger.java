package com.huawei.corona.core.logging;

import com.huawei.corona.core.otp.OtpMessage;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.sgp.core.sbb.Event;
import com.huawei.sgp.core.sbb.otpv2.EventV2;

/**
 * 接口日志类型定义
 * 
 */
public interface IInterfaceLogger extends ILogger {
    /**
     * Versions 1 and 2 of both message kinds each get an overload with counter code and trace ID.
     */
    public abstract void log(Event msg, String counterCode, String traceUniqueID);

    public abstract void log(OtpMessage msg, String counterCode, String traceUniqueID);

    public abstract void log(EventV2 msg, String counterCode, String traceUniqueID);

    public abstract void log(OtpMessageV2 msg, String counterCode, String traceUniqueID);

    /**
     * These two forms take no counter code or trace ID.
     */
    public abstract void log(EventV2 msg);

    public abstract void log(OtpMessageV2 msg);
}
