/*
 * Checks the interface log that a flow SBB writes when it receives a V2 response event. A test
 * flow SBB attached to the platform container is given a built QueryUser response, and a
 * LogRecords collector on INTERFACE gathers the records that carry the response's trace id. Before
 * each delivery the two T_CONFIG switches are inserted as rows 300 and 301, or left out for null,
 * and they are deleted afterwards so tests do not see each other's settings.
 */
package com.huawei.corona.core.logging.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.corona.core.flow.AbstractFlowSbb;
import com.huawei.corona.core.flow.BaseFlowContext;
import com.huawei.corona.core.logging.LogRecords;
import com.huawei.corona.core.otp2.IOtpMsgBodyV2;
import com.huawei.otp.gen.cop.common.data.Result;
import com.huawei.otp.gen.cop.common.data.ServiceHeader;
import com.huawei.otp.gen.cop.common.data.TraceInfo;
import com.huawei.sgp.core.container.DefaultContainer;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.sbb.otpv2.EventV2;

import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C5: the interface log of the V2 events a flow SBB receives, and its T_CONFIG switches.
 */
public class DefaultInterfaceLoggerTest {
    private static final String LS = SystemUtils.LINE_SEPARATOR;

    /**
     * One SBB is shared by all tests and attached once in start.
     */
    private static FlowSbb sbb;

    @BeforeClass
    public static void start() {
        DefaultContainer container = TestPlatform.start();
        sbb = new FlowSbb();
        sbb.attach(container);
    }

    /** Application classes: a flow context, a flow SBB and the response message it receives. */
    public static class Ctx extends BaseFlowContext<Ctx> {
    }

    public static class FlowSbb extends AbstractFlowSbb<Ctx> {
        public FlowSbb() {
            super("C5Flow");
        }

        @Override
        protected void initHandleChains() {
        }

        public void onQueryUserRspEvent(QueryUserRspEvent event) {
            // The event goes to the base class's response handling, which writes the interface
            // record.
            onResponseEvent(event);
        }
    }

    /**
     * A message body carrying a service header, from which the trace id is read.
     */
    public static class QueryUserRspEvent extends EventV2 implements IOtpMsgBodyV2 {
        private static final long serialVersionUID = 1L;

        private ServiceHeader serviceHeader;

        protected Result result;

        @Override
        public ServiceHeader getServiceHeader() {
            return serviceHeader;
        }

        @Override
        public void setServiceHeader(ServiceHeader header) {
            this.serviceHeader = header;
        }

        @Override
        public String toString() {
            // This text is the Content line written when content logging is on, for example
            // "QueryUserRsp(100000001)".
            return "QueryUserRsp(" + result.getResultCode() + ")";
        }
    }

    private static QueryUserRspEvent response(String code) {
        QueryUserRspEvent event = new QueryUserRspEvent();
        event.getOtpMsgHeader().setFlag((byte) 1);
        // Session id 77 is expected in the record right after the trace id.
        event.getOtpMsgHeader().setSessionId(77);
        event.getOtpMsgHeader().setSourceAddr(new OtpAddrV2((short) 0, (short) 0, new OTPAddr((short) 30,
                (short) 1, (short) 1, (short) 0, (short) 0, (short) 0)));
        TraceInfo trace = new TraceInfo();
        // Every record of a delivery carries this trace id, and deliver selects records by it.
        trace.setTraceUniqueId("trace-c5");
        event.setServiceHeader(new ServiceHeader());
        event.getServiceHeader().setTrace(trace);
        event.result = new Result();
        event.result.setResultCode(code);
        event.result.setResultMessage("msg-" + code);
        return event;
    }

    /** Delivers a response with the given switches set in T_CONFIG (null: no row), and returns the records. */
    private static List<String> deliver(String logSwitch, String contentSwitch, String code) {
        ConfTable table = ConfTable.getInstance();
        // Indices 300 and 301 are the row keys deleted in the finally block.
        setConfig(300, "SOInterfaceLogSwitch", logSwitch);
        setConfig(301, "SOInterfaceLogContentSwitch", contentSwitch);
        try (LogRecords records = LogRecords.of("INTERFACE")) {
            // True shows the SBB accepted the event.
            assertTrue(sbb.deliverEvent(response(code)));
            return records.with("trace-c5");
        } finally {
            table.delete("300");
            table.delete("301");
        }
    }

    private static void setConfig(int index, String name, String value) {
        // null inserts no row, so the switch keeps its default.
        if (value != null) {
            ConfRecord record = new ConfRecord();
            record.setInnerIndex(index);
            record.setParamName(name);
            record.setConfigValue(value);
            ConfTable.getInstance().insert(record);
        }
    }

    @Test
    public void receivedResponseIsLoggedWithItsContent() {
        List<String> records = deliver("1", null, "100000001");
        assertEquals(1, records.size());
        // Result code 100000001 is logged at level error, while 000000000 gives information below;
        // after the fixed fields come the trace id, session id, code and message.
        String prefix = "error|response|OTP|QueryUser|CMSO|:127.0.0.1|trace-c5|77|100000001|msg-100000001||||";
        assertTrue(records.get(0), records.get(0).startsWith(prefix));
        // After the fixed fields come a 14-digit time and an empty field, then a line end and the
        // Content line from toString, ending with its own line end.
        assertTrue(records.get(0), records.get(0).matches(".*\\|\\d{14}\\|\\|" + LS + "Content=QueryUserRsp\\(100000001\\)" + LS));
    }

    @Test
    public void interfaceLogIsOffByDefaultAndContentCanBeLeftOut() {
        // With no row the interface log is off; "0" keeps it off.
        assertTrue(deliver(null, null, "000000000").isEmpty());
        assertTrue(deliver("0", null, "000000000").isEmpty());
        // Content switch "0" drops the Content line, so the record ends with the empty field and
        // one line end.
        List<String> records = deliver("1", "0", "000000000");
        assertTrue(records.get(0), records.get(0).startsWith("information|response|"));
        assertTrue(records.get(0), records.get(0).endsWith("||" + LS));
    }
}
