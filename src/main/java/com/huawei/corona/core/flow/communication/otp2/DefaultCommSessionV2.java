package com.huawei.corona.core.flow.communication.otp2;

import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.corona.core.flow.communication.ICommBaseSession;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.sgp.core.AbstractSession;

/**
 * 
 * 基于flow的V2会话，保存请求消息和流程上下文
 * 
 */
public class DefaultCommSessionV2<T extends IFlowContext<T>> extends AbstractSession implements
        ICommBaseSession<T, OtpMessageV2> {

    /**
     * The request sent out; CommTimerV2 resends it on an intermediate timeout.
     */
    private OtpMessageV2 request = null;

    /**
     * The flow context, resumed when the response arrives or the last timeout fires.
     */
    private T context = null;

    public DefaultCommSessionV2() {
    }

    @Override
    public OtpMessageV2 getRequest() {
        return request;
    }

    @Override
    public void setRequest(OtpMessageV2 request) {
        this.request = request;
    }

    @Override
    public T getContext() {
        return context;
    }

    @Override
    public void setContext(T context) {
        this.context = context;
    }
}
