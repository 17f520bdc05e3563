/*
 * Sending device that needs no SBB: it is built with a null SBB, encodes with a per-thread
 * encoder, and builds its source address from the current container info. It overrides only
 * encoder lookup and source address creation; message building and sending are inherited.
 */
package com.huawei.corona.core.comm.impl;

import com.huawei.corona.core.dispatchmodel.ContainerInfo;
import com.huawei.sgp.core.codec.MessageEncoder;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.util.Constant;

/**
 * 单向消息发送工具类，用于不关注响应消息的消息发送
 */
public class OneWayCommDevice extends DefaultCommDevice
{
    private static final short RANDOM_ID = (short) 0x0000;

    private static final short FIXED_ID = (short) 0x0001;

    /**
     * 每个线程使用独立的编码工具
     */
    private static final ThreadLocal<MessageEncoder> ENCODERS = new ThreadLocal<MessageEncoder>()
    {
        @Override
        protected MessageEncoder initialValue()
        {
            return new MessageEncoder();
        }
    };

    /**
     * 构造器
     */
    public OneWayCommDevice()
    {
        super(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected MessageEncoder getEncoder()
    {
        return ENCODERS.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected OtpAddrV2 initSrcAddr()
    {
        // Fallback container type 1 and id 0 are used when the current container info has not been
        // initialized.
        short containerType = (short) 1;
        short containerId = (short) 0;

        ContainerInfo container = ContainerInfo.getCurrent();

        if (container.isInitialized())
        {
            containerType = container.getContainerType();
            containerId = container.getContainerId();
        }

        // Node type and id come from platform constants, and the remaining address fields are set
        // to RANDOM_ID.
        OTPAddr otp = new OTPAddr(Constant.SGP_NODETYPE, Constant.SGP_NODEID,
            containerType, containerId, RANDOM_ID, RANDOM_ID);
        return new OtpAddrV2(RANDOM_ID, RANDOM_ID, otp);
    }

}
