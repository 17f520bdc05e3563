package com.huawei.corona.core.bpm.otpv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.bpm.BpmnExecutor;
import com.huawei.corona.core.bpm.IBpmContext;
import com.huawei.corona.core.comm.CommException;
import com.huawei.corona.core.error.ResultCode;
import com.huawei.corona.core.flow.AbstractFlowSbbTest;
import com.huawei.corona.core.flow.AbstractFlowSbbTest.Body;
import com.huawei.corona.core.flow.orchestration.DefaultHandleExitType;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.sgp.core.sbb.otpv2.EventV2;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * B5-B7: a BPM SBB deploys its BPMN file, starts a process on a request and continues it on the response; the
 * steps queue their requests through the BPM comm device; BpmnExecutor drives a process from outside an SBB.
 */
public class AbstractDocBpmSbbTest {
    static final List<String> STEPS = new CopyOnWriteArrayList<String>();

    static volatile Ctx context;

    static volatile Object queued;

    private static OrderSbb sbb;

    /** The application's process context. */
    public static class Ctx extends BaseBpmContextV2 {
    }

    /** A request; its type names the order. */
    public static class ReqEvent extends EventV2 {
        private static final long serialVersionUID = 1L;

        ReqEvent(int order) {
            setType(order);
        }
    }

    /** A response; a non-zero type is a refusal. */
    public static class RspEvent extends EventV2 {
        private static final long serialVersionUID = 1L;

        RspEvent(int sessionId, int refusal) {
            getOtpMsgHeader().setSessionId(sessionId);
            setType(refusal);
        }
    }

    /** The application's BPM SBB. */
    public static class OrderSbb extends AbstractDocBpmSbb<Ctx> {
        public OrderSbb() {
            super("BpmTest");
        }

        @Override
        protected void initBpmFileList() {
            addBpmFile("corona-test/order.bpmn");
        }

        public void onReqEvent(ReqEvent event) {
            onRequestMsg("coronaOrder", Ctx.class, event);
        }

        public void onRspEvent(RspEvent event) {
            onResponseMsg(event);
        }
    }

    /** First step: sends the order's request through the BPM comm device. */
    public static class Ask extends AbstractDocProcess<Ctx> {
        @Override
        public void invoke(Ctx ctx, EventV2 event) {
            context = ctx;
            BpmCommDevice device = new BpmCommDevice(getSbb(), "OUT");
            try {
                device.sendRequest(device.createOtpMsgHeader(0x3001, (byte) 0, (short) 0, null), new Body(), 5, 1,
                        this);
            } catch (CommException e) {
                onException(DebugType.DFT_MSG_SEND, ctx, e);
            }
            queued = getVariable("OUT");
            STEPS.add("ask " + getExecutionId() + " order " + event.getType());
        }
    }

    /** Second step: reads the response, marks a refusal as an error. */
    public static class Check extends AbstractDocProcess<Ctx> {
        @Override
        public void invoke(Ctx ctx, EventV2 event) {
            EventV2 rsp = getEvent(IBpmContext.BPM_COMMON_OUTWARD_RSP_EVENT);
            if (rsp.getType() != 0) {
                setError(ctx, ResultCode.valueOf(5), rsp.getType());
            }
            STEPS.add("check " + getExecutionId() + " order " + event.getType());
        }
    }

    /** A step of the plain process: notes the executor's variables. */
    public static class Plain extends AbstractDocProcess<Ctx> {
        @Override
        public void invoke(Ctx ctx, EventV2 event) {
            STEPS.add(getExecutionId() + " " + getVariable(IBpmContext.SYSTEM_VAR_IN_REQ_EVENT) + " "
                    + getVariable(IBpmContext.SYSTEM_VAR_OUT_RSP_EVENT) + " " + (getSbb() == sbb));
        }
    }

    @BeforeClass
    public static void deploy() {
        TestPlatform.start();
        sbb = new OrderSbb();
        sbb.attach(TestPlatform.start());
        sbb.initService();
    }

    @Before
    public void clear() {
        STEPS.clear();
    }

    /** Delivers a request and returns the session the first step saved for its answer. */
    private static int request(int order) {
        assertTrue(sbb.deliverEvent(new ReqEvent(order)));
        assertEquals(1, STEPS.size());
        // The request is queued in the process variable, not sent.
        OtpMessageV2 message = (OtpMessageV2) ((List<?>) queued).get(0);
        assertTrue(AbstractFlowSbbTest.sentWith(message.getMsgHeader()).isEmpty());
        int sessionId = message.getMsgHeader().getSessionId();
        BpmSession session = (BpmSession) sbb.getSession(sessionId);
        assertEquals(STEPS.get(0), "ask " + session.getProcessId() + " order " + order);
        return sessionId;
    }

    @Test
    public void requestStartsTheDeployedProcessAndTheResponseContinuesIt() {
        int sessionId = request(41);
        String id = ((BpmSession) sbb.getSession(sessionId)).getProcessId();
        assertTrue(sbb.deliverEvent(new RspEvent(sessionId, 0)));
        assertEquals(Arrays.asList("ask " + id + " order 41", "check " + id + " order 41"), STEPS);
        assertEquals(DefaultHandleExitType.NORMAL, context.getHandleExitType());
        // The session is gone: a repeated response continues nothing.
        assertTrue(sbb.deliverEvent(new RspEvent(sessionId, 0)));
        assertEquals(2, STEPS.size());
    }

    @Test
    public void stepMarksAnError() {
        int sessionId = request(42);
        sbb.deliverEvent(new RspEvent(sessionId, 9));
        assertEquals(DefaultHandleExitType.EXCEPTION, context.getHandleExitType());
        assertEquals("Ctx[exitType=EXCEPTION,errorCode=5,description=Unknown error.]", context.toString());
        assertEquals(Arrays.asList((Object) 9), Arrays.asList(context.getVariables()));
    }

    @Test
    public void executorStartsAndContinuesAFlowchart() {
        BpmnExecutor executor = new BpmnExecutor(TestPlatform.start());
        executor.startFlowchart("coronaPlain", sbb, Ctx.class, "in");
        String id = STEPS.get(0).split(" ")[0];
        executor.continueFlowchart(id, "out");
        // Failures are only logged.
        executor.startFlowchart("noSuchProcess", sbb, Ctx.class, "in");
        executor.continueFlowchart(id, "again");
        assertEquals(Arrays.asList(id + " in null true", id + " in out true"), STEPS);
    }
}
