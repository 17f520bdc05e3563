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
     * Versions 1 and 2 of both message kinds each get an overload with direction and result.
     */
    public abstract void log(Event msg, String direction, String result);

    public abstract void log(OtpMessage msg, String direction, String result);

    public abstract void log(EventV2 msg, String direction, String result);

    public abstract void log(OtpMessageV2 msg, String direction, String result);

    /**
     * These two forms take no direction or result.
     */
    public abstract void log(EventV2 msg);

    public abstract void log(OtpMessageV2 msg);
}
