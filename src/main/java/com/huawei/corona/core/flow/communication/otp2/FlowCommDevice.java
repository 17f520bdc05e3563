/*
 * Communication device that pairs each outgoing request with a DefaultCommSessionV2 holding the
 * request and its flow context, and with a CommTimerV2 keyed by that session's id.
 */
package com.huawei.corona.core.flow.communication.otp2;

import com.huawei.corona.core.comm.impl.DefaultCommDevice;
import com.huawei.corona.core.flow.AbstractFlowSbb;
import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.container.timer.ITimer;

/**
 * 
 * 基于flow的通信设备，创建CommTimerV2定时器和DefaultCommSessionV2会话
 * 
 */
public class FlowCommDevice<T extends IFlowContext<T>> extends DefaultCommDevice {

    public FlowCommDevice(AbstractFlowSbb<T> sbb) {
        super(sbb);
    }

    @Override
    protected ITimer doCreateTimer(ISession session, int serviceTime, int times) {
        // The cast holds because the constructor accepts only an AbstractFlowSbb, and the timer
        // needs that type to remove sessions and reach the engine.
        return new CommTimerV2<T>((AbstractFlowSbb<T>) getSbb(), serviceTime, session.getSessionId(), times);
    }

    @Override
    protected ISession doCreateSession(OtpMessageV2 request, Object context) {

        DefaultCommSessionV2<T> session = new DefaultCommSessionV2<T>();
        session.setRequest(request);
        // An unchecked cast, checked only by erasure, so a context of the wrong type fails later
        // where it is used, not here.
        session.setContext((T) context);

        return session;
    }

}
