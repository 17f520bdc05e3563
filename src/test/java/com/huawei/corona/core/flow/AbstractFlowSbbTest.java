/*
 * Builds a flow SBB whose engine holds two head chains, one per flow id, made of Step handles that
 * append name:event-class to a trail. The tests deliver request and response events and check the
 * trail, the session table and the messages the dispatcher recorded. Flow 1 branches on the exit
 * type of check. Flow 2 sends a request through FlowCommDevice, exits with NEED_JOIN, and is
 * resumed by the response or, with a null event, by the request's timer. sentWith and await are
 * public helpers that the crontab test also uses.
 */
package com.huawei.corona.core.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.comm.CommException;
import com.huawei.corona.core.error.ResultCode;
import com.huawei.corona.core.flow.communication.otp2.FlowCommDevice;
import com.huawei.corona.core.flow.orchestration.AbstractFlowHandle;
import com.huawei.corona.core.flow.orchestration.DefaultHandleChain;
import com.huawei.corona.core.flow.orchestration.DefaultHandleExitType;
import com.huawei.corona.core.flow.orchestration.FlowInitUtils;
import com.huawei.corona.core.flow.orchestration.IHandleChain;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.otp2.IOtpMsgBodyV2;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.otp.gen.cop.common.data.ServiceHeader;
import com.huawei.sgp.core.container.Dispatcher;
import com.huawei.sgp.core.model.otpv2.OtpMsgHeader;
import com.huawei.sgp.core.sbb.Event;
import com.huawei.sgp.core.sbb.otpv2.EventV2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * B1-B3: a handle-chain flow started by a request event, resumed by the response or by its timer.
 */
public class AbstractFlowSbbTest {
    /**
     * A request's event type is its flow id, which picks the head chain.
     */
    private static final int CHECK_FLOW = 1;

    private static final int SEND_FLOW = 2;

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /** The application's flow context. */
    public static class Ctx extends BaseFlowContext<Ctx> {
    }

    /** A request; its type is the flow id, the send flow waits timeout seconds (times expiries) for the answer. */
    public static class ReqEvent extends EventV2 {
        private static final long serialVersionUID = 1L;

        /**
         * timeout and times go to sendRequest unchanged; times 2 gives two sends before the flow
         * resumes without an answer.
         */
        final int timeout;

        final int times;

        ReqEvent(int flowId, int priority, int timeout, int times) {
            setType(flowId);
            getOtpMsgHeader().setPriority((short) priority);
            this.timeout = timeout;
            this.times = times;
        }
    }

    /** The response to a request sent by the flow. */
    public static class RspEvent extends EventV2 {
        private static final long serialVersionUID = 1L;

        RspEvent(int sessionId) {
            // onResponseEvent finds the waiting flow by this session id, the one sendRequest put
            // in the sent header.
            getOtpMsgHeader().setSessionId(sessionId);
        }
    }

    /** A V2 message body. */
    public static class Body implements IOtpMsgBodyV2, Serializable {
        private static final long serialVersionUID = 1L;

        private ServiceHeader serviceHeader;

        @Override
        public ServiceHeader getServiceHeader() {
            return serviceHeader;
        }

        @Override
        public void setServiceHeader(ServiceHeader headInfo) {
            this.serviceHeader = headInfo;
        }
    }

    /**
     * Flow 1: check, then ok or failed by the exit type. Flow 2: send a request and join on its answer, then done
     * (answer) or late (last timeout).
     */
    public static class FlowSbb extends AbstractFlowSbb<Ctx> {
        /**
         * Copy-on-write because the timer thread appends while the test thread reads.
         */
        final List<String> trail = new CopyOnWriteArrayList<String>();

        /**
         * Set by the send step and read by the test; sentWith matches sent messages to it by
         * identity.
         */
        volatile OtpMsgHeader request;

        public FlowSbb() {
            super("FlowTest");
        }

        @Override
        protected void initHandleChains() {
            // The NORMAL exit of check leads to ok and the error exit to failed, as the first test
            // shows.
            IHandleChain<Ctx> check = new DefaultHandleChain<Ctx>(new Step("check"));
            FlowInitUtils.addNextChains(check, chain("ok"), chain("failed"));
            getEngine().addHeadChain(CHECK_FLOW, check);
            IHandleChain<Ctx> send = new DefaultHandleChain<Ctx>(new Step("send"));
            // answer is the chain the flow joins on; it runs with the response, or with a null
            // event when the timer gives up.
            IHandleChain<Ctx> answer = new DefaultHandleChain<Ctx>(new Step("answer"), true);
            FlowInitUtils.addReqNextChains(send, null, answer, chain("sendFailed"));
            // From answer, NORMAL leads to done and OVERDUE leads to late.
            FlowInitUtils.addRspNextChains(answer, chain("done"), chain("late"), null);
            getEngine().addHeadChain(SEND_FLOW, send);
        }

        private IHandleChain<Ctx> chain(String name) {
            return new DefaultHandleChain<Ctx>(new Step(name));
        }

        public void onReqEvent(ReqEvent event) {
            onRequestEvent(event, event.getType());
        }

        public void onRspEvent(RspEvent event) {
            onResponseEvent(event);
        }

        /** Notes its run in the trail and picks its exit. */
        class Step extends AbstractFlowHandle<Ctx> {
            private final String name;

            Step(String name) {
                super(FlowSbb.this.getEngine());
                this.name = name;
            }

            @Override
            protected Ctx invoke(Ctx ctx, Event event) {
                trail.add(name + ":" + (event == null ? null : event.getClass().getSimpleName()));
                // NORMAL is the exit unless a branch below changes it, so ok, failed, done and
                // late always exit normally.
                ctx.setHandleExitType(DefaultHandleExitType.NORMAL);
                if ("check".equals(name) && ctx.getPriority() > 0) {
                    // A priority above 0 makes check fail with code 5, which sends the flow to
                    // failed.
                    onError(DebugType.DFT_MSG_RECV, ctx, ResultCode.valueOf(5));
                } else if ("answer".equals(name) && event == null) {
                    // No event means the timer resumed the flow, and OVERDUE leads to late.
                    ctx.setHandleExitType(DefaultHandleExitType.OVERDUE);
                } else if ("send".equals(name)) {
                    ReqEvent req = (ReqEvent) event;
                    FlowCommDevice<Ctx> device = new FlowCommDevice<Ctx>(FlowSbb.this);
                    try {
                        request = device.createOtpMsgHeader(0x1001, (byte) 0, (short) 1, getOtpAddrV2());
                        device.sendRequest(request, new Body(), req.timeout, req.times, ctx);
                        // NEED_JOIN suspends the flow until the response or the timer resumes it
                        // at answer.
                        ctx.setHandleExitType(DefaultHandleExitType.NEED_JOIN);
                    } catch (CommException e) {
                        onException(DebugType.DFT_MSG_SEND, ctx, e);
                    }
                }
                return ctx;
            }
        }
    }

    /**
     * A new SBB per test keeps trails and sessions apart; initService runs before any event is
     * delivered.
     */
    private static FlowSbb sbb() {
        FlowSbb sbb = new FlowSbb();
        sbb.attach(TestPlatform.start());
        sbb.initService();
        return sbb;
    }

    /** The messages sent so far with this header. */
    public static List<OtpMessageV2> sentWith(OtpMsgHeader header) {
        List<Object> all = Dispatcher.getInstance().getSentMessages();
        List<OtpMessageV2> found = new ArrayList<OtpMessageV2>();
        // The list's lock is held during the loop, so writers that lock the same list cannot
        // change it mid-iteration.
        synchronized (all) {
            for (Object message : all) {
                // Identity, not equality, ties a message to this header, and a resent message
                // appears once per send.
                if (message instanceof OtpMessageV2 && ((OtpMessageV2) message).getMsgHeader() == header) {
                    found.add((OtpMessageV2) message);
                }
            }
        }
        return found;
    }

    /** Polls the condition every 20 ms, for at most 5 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one that is already true returns at once;
        // after 5000 ms the assertion fails and names what was awaited.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void requestRunsTheChainAndBranchesOnTheExitType() {
        FlowSbb sbb = sbb();
        assertTrue(sbb.deliverEvent(new ReqEvent(CHECK_FLOW, 0, 0, 0)));
        // The OTP header priority becomes the context priority, on which check exits with EXCEPTION.
        assertTrue(sbb.deliverEvent(new ReqEvent(CHECK_FLOW, 3, 0, 0)));
        assertEquals(Arrays.asList("check:ReqEvent", "ok:ReqEvent", "check:ReqEvent", "failed:ReqEvent"), sbb.trail);
    }

    @Test
    public void requestIsSentAndTheResponseResumesTheJoinChainOnce() throws Exception {
        FlowSbb sbb = sbb();
        // A 30 s timeout with one expiry, so the response below arrives long before the timer.
        sbb.deliverEvent(new ReqEvent(SEND_FLOW, 0, 30, 1));
        assertEquals(Arrays.asList("send:ReqEvent"), sbb.trail);

        List<OtpMessageV2> requests = sentWith(sbb.request);
        assertEquals(1, requests.size());
        OtpMessageV2 sent = requests.get(0);
        int sessionId = sent.getMsgHeader().getSessionId();
        assertNotNull(sbb.getSession(sessionId));
        assertTrue(sent.getMessageBody() instanceof Body);
        // The frame starts with the expected magic number, and its length is 8 more than the OTP
        // header plus the body.
        assertEquals(0x53475002, sent.getFrameHeader().getStartMagicNumber());
        assertEquals(8 + sent.getMsgHeader().getOtpMsgHeaderLen() + sent.getBody().length,
                sent.getFrameHeader().getLength());

        sbb.deliverEvent(new RspEvent(sessionId));
        // A second response finds no session and is only logged.
        sbb.deliverEvent(new RspEvent(sessionId));
        assertEquals(Arrays.asList("send:ReqEvent", "answer:RspEvent", "done:RspEvent"), sbb.trail);
        // The session ends with the first response.
        assertNull(sbb.getSession(sessionId));
    }

    @Test
    public void timeoutsResendTheRequestThenResumeTheFlowWithoutEvent() throws Exception {
        FlowSbb sbb = sbb();
        // -4 s plus the default InternalLatency of 5 s: the timer fires after 1 s and again after 2 s.
        sbb.deliverEvent(new ReqEvent(SEND_FLOW, 0, -4, 2));
        await("the last timeout", () -> sbb.trail.contains("late:null"));

        assertEquals(Arrays.asList("send:ReqEvent", "answer:null", "late:null"), sbb.trail);
        List<OtpMessageV2> requests = sentWith(sbb.request);
        // Two expiries give two sends, and the resend is the same message object.
        assertEquals(2, requests.size());
        assertSame(requests.get(0), requests.get(1));
        // The session is gone after the last timeout.
        assertNull(sbb.getSession(sbb.request.getSessionId()));
    }
}
