/*
 * Timeout timer that resends a stored OtpMessageV2 through the owning component.
 */
package com.huawei.corona.core.flow.communication.otp2;

import com.huawei.corona.core.flow.AbstractFlowSbb;
import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.corona.core.flow.communication.CommBaseTimer;
import com.huawei.corona.core.otp2.OtpMessageV2;

/**
 * @param <T>
 */
public class CommTimerV2<T extends IFlowContext<T>> extends CommBaseTimer<T, OtpMessageV2> {

    public CommTimerV2(AbstractFlowSbb<T> sbb, int serviceTime, int sessionId, int times) {
        super(sbb, serviceTime, sessionId, times);
    }

    /**
     * Convenience form with times fixed to 1, a single timeout period.
     */
    public CommTimerV2(AbstractFlowSbb<T> sbb, int serviceTime, int sessionId) {
        super(sbb, serviceTime, sessionId, 1);
    }

    @Override
    protected void sendMessage(OtpMessageV2 message) {
        // Sent through the owning component's own send method.
        getServiceSbb().sendMessage(message);
        return;
    }
}
