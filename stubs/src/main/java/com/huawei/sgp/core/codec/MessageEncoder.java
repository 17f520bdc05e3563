// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

import com.huawei.sgp.core.codec.otpv2.thrift.IThriftCompactCodec;

/**
 * Encodes OTP V2 message bodies; this stand-in uses Java serialization.
 */
public class MessageEncoder {
    private static final Logger LOG = Logger.getLogger(MessageEncoder.class);

    /**
     * @param body the message body
     * @return the encoded bytes, or null if the body is null or cannot be serialized
     */
    public byte[] encode(IThriftCompactCodec body) {
        if (body == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(body);
        } catch (IOException e) {
            LOG.warn("Cannot encode message body " + body.getClass().getName(), e);
            return null;
        }
        return bytes.toByteArray();
    }
}
