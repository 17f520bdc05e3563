package com.huawei.corona.core.comm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.comm.CommException;
import com.huawei.corona.core.dispatchmodel.ContainerInfo;
import com.huawei.corona.core.flow.AbstractFlowSbbTest;
import com.huawei.corona.core.flow.AbstractFlowSbbTest.Body;
import com.huawei.corona.core.otp2.IOtpMsgBodyV2;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.otp.gen.cop.common.data.ServiceHeader;
import com.huawei.sgp.core.container.DefaultContainer;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.model.otpv2.OtpMsgHeader;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * B4: plain OTP-v2 messages, one-way or as a request guarded by a timer.
 */
public class DefaultCommDeviceTest {
    private static final OtpAddrV2 DEST = new OtpAddrV2((short) 0, (short) 0,
            new OTPAddr((short) 30, (short) 1, (short) 1, (short) 0, (short) 0, (short) 0));

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /** A body the encoder cannot turn into bytes. */
    static class Unencodable implements IOtpMsgBodyV2 {
        @Override
        public ServiceHeader getServiceHeader() {
            return null;
        }

        @Override
        public void setServiceHeader(ServiceHeader headInfo) {
        }
    }

    private static AbstractSbb sbb() {
        AbstractSbb sbb = new AbstractSbb() {
        };
        sbb.attach(TestPlatform.start());
        return sbb;
    }

    @Test
    public void oneWayMessageCarriesThisNodeAndTheThreadsContainer() throws Exception {
        final DefaultContainer other = new DefaultContainer((short) 7, (short) 3);
        FutureTask<OtpMsgHeader> send = new FutureTask<OtpMsgHeader>(() -> {
            ContainerInfo.getCurrent().initialize(other);
            OneWayCommDevice device = new OneWayCommDevice();
            OtpMsgHeader header = device.createOtpMsgHeader(0x2001, (byte) 3, (short) 2, DEST);
            device.sendOtpMessage(header, new Body(), null);
            return header;
        });
        new Thread(send).start();
        OtpMsgHeader header = send.get();
        other.shutdown();

        List<OtpMessageV2> sent = AbstractFlowSbbTest.sentWith(header);
        assertEquals(1, sent.size());
        OtpMessageV2 message = sent.get(0);
        assertTrue(message.getMessageBody() instanceof Body);
        OTPAddr src = header.getSourceAddr().getOtpAddr();
        assertEquals("OTPAddr[20,1,7,3,0,0]", src.toString());
        assertEquals(0x2001, header.getMessageType());
        assertSame(DEST, header.getDestAddr());
    }

    @Test
    public void requestSessionIsDroppedWhenItsTimerFires() throws Exception {
        final AbstractSbb sbb = sbb();
        DefaultCommDevice device = new DefaultCommDevice(sbb);
        OtpMsgHeader header = device.createOtpMsgHeader(0x2002, (byte) 0, (short) 0, DEST);
        // The plain device's timeout is in ticks: 3 ticks, once.
        device.sendRequest(header, new Body(), 3, 1, null);
        final int sessionId = header.getSessionId();
        assertNotNull(sbb.getSession(sessionId));
        AbstractFlowSbbTest.await("the session to drop", () -> sbb.getSession(sessionId) == null);
    }

    @Test
    public void bodyThatEncodesToNothingIsRefused() {
        AbstractSbb sbb = sbb();
        DefaultCommDevice device = new DefaultCommDevice(sbb);
        for (IOtpMsgBodyV2 body : new IOtpMsgBodyV2[] {new Unencodable(), null}) {
            OtpMsgHeader header = device.createOtpMsgHeader(0x2003, (byte) 0, (short) 0, DEST);
            try {
                device.sendRequest(header, body, 3, 1, null);
                fail("CommException expected");
            } catch (CommException e) {
                assertEquals(0, header.getSessionId());
                assertTrue(AbstractFlowSbbTest.sentWith(header).isEmpty());
            }
        }
    }
}
