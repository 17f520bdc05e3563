/*
 * Timeout timer that resends a stored OtpMessage through the owning component.
 */
package com.huawei.corona.core.flow.communication.otp;

import com.huawei.corona.core.flow.AbstractFlowSbb;
import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.corona.core.flow.communication.CommBaseTimer;
import com.huawei.corona.core.otp.OtpMessage;

/**
 * CommTimer对外发送OtpMessage数据的超时类
 *
 * @param <T>
 */
public class CommTimer<T extends IFlowContext<T>> extends CommBaseTimer<T, OtpMessage> {

    public CommTimer(AbstractFlowSbb<T> sbb, int serviceTime, int sessionId, int times) {
        super(sbb, serviceTime, sessionId, times);
    }

    /**
     * Convenience form with times fixed to 1, a single timeout period.
     */
    public CommTimer(AbstractFlowSbb<T> sbb, int serviceTime, int sessionId) {
        super(sbb, serviceTime, sessionId, 1);
    }

    @Override
    protected void sendMessage(OtpMessage message) {

        // Sent through the owning component's own send method.
        getServiceSbb().sendMessage(message);
        return;
    }
}
