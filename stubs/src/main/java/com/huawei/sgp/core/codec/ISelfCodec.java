// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.codec;

import java.nio.ByteBuffer;

/**
 * An object that encodes itself into, and decodes itself from, an OTP V1 byte buffer.
 */
public interface ISelfCodec {
    void encode(ByteBuffer buffer) throws Exception;

    /**
     * @return the decoded object, normally this
     */
    Object decode(ByteBuffer buffer) throws Exception;
}
