/*
 * Encodes a ServiceHeader into a ByteBuffer and decodes it back, checking that every scalar field,
 * the TraceInfo and the named extension parameters survive the trip. An empty header decodes with
 * its defaults and with its optional parts absent. roundTrip requires decode to read exactly the
 * bytes that encode wrote, and a stream cut short must throw instead of returning a partial
 * header.
 */
package com.huawei.corona.core.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * B8: the OTP-v1 service header codec.
 */
public class ServiceHeaderTest {
    private static ServiceHeader roundTrip(ServiceHeader header) throws Exception {
        // The fullest header here must fit in 512 bytes, or encode overflows the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(512);
        header.encode(buffer);
        // flip sets the limit to the bytes written and rewinds, so decode reads from the start and
        // stops at the encoded end.
        buffer.flip();
        ServiceHeader decoded = (ServiceHeader) new ServiceHeader().decode(buffer);
        // No bytes may be left, which proves that decode consumed the whole encoding.
        assertFalse(buffer.hasRemaining());
        return decoded;
    }

    @Test
    public void everyFieldRoundTrips() throws Exception {
        ServiceHeader header = new ServiceHeader();
        header.setSessionId(7);
        header.setResult(-2);
        header.setProtocolType(3);
        header.setProtocolVersion("2.1");
        header.getTraceUniqueId().setValue("trace-1");
        TraceInfo trace = new TraceInfo();
        trace.getTraceCode().setValue(Arrays.asList("c1", "c2"));
        trace.getUserId().setValue("user");
        trace.setTime(99L);
        trace.setSourceIp("src");
        trace.setDestIp("dst");
        trace.setSourceName("SO");
        trace.setDestName("CMSO");
        header.getTrace().setValue(trace);
        // Two keys differ only in case, and one parameter has a null value that reads back as
        // absent.
        header.getExtendInfo().setValue(new ArrayList<NamedParameter>(Arrays.asList(new NamedParameter("Key", "v"),
                new NamedParameter("key", "w"), new NamedParameter("empty", null))));

        ServiceHeader decoded = roundTrip(header);
        assertEquals(Arrays.asList(7, -2, 3, "2.1", "trace-1"), Arrays.asList(decoded.getSessionId(),
                decoded.getResult(), decoded.getProtocolType(), decoded.getProtocolVersion(),
                decoded.getTraceUniqueId().getValue()));
        TraceInfo t = decoded.getTrace().getValue();
        assertEquals(Arrays.asList(Arrays.asList("c1", "c2"), "user", 99L, "src", "dst", "SO", "CMSO"),
                Arrays.asList(t.getTraceCode().getValue(), t.getUserId().getValue(), t.getTime(), t.getSourceIp(),
                        t.getDestIp(), t.getSourceName(), t.getDestName()));
        // Keys match case-insensitively and the first match wins.
        assertEquals("v", decoded.getExtendInfo("KEY"));
        assertNull(decoded.getExtendInfo("empty"));
        // Clearing empties the list but keeps it present, so the re-encoded header decodes to an
        // empty list rather than null.
        decoded.clearExtendInfo();
        assertNull(decoded.getExtendInfo("key"));
        assertEquals(0, roundTrip(decoded).getExtendInfo().getValue().size());
    }

    @Test
    public void absentOptionalFieldsStayAbsentAndTruncatedInputFails() throws Exception {
        ServiceHeader decoded = roundTrip(new ServiceHeader());
        // "1.0" comes back even though no version was set, so a default is encoded.
        assertEquals("1.0", decoded.getProtocolVersion());
        assertNull(decoded.getTraceUniqueId().getValue());
        assertNull(decoded.getTrace().getValue());
        assertNull(decoded.getExtendInfo("any"));

        ByteBuffer buffer = ByteBuffer.allocate(64);
        new ServiceHeader().encode(buffer);
        buffer.flip();
        // Removing the last five bytes leaves the encoding incomplete, and ByteBuffer reads past
        // the limit throw BufferUnderflowException.
        buffer.limit(buffer.limit() - 5);
        try {
            new ServiceHeader().decode(buffer);
            fail("BufferUnderflowException expected");
        } catch (BufferUnderflowException e) {
            // The version's length runs past the input.
        }
    }
}
