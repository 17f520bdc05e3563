// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.codec.otpv2.thrift;

/**
 * Marker of OTP V2 message bodies that {@link com.huawei.sgp.core.codec.MessageEncoder} encodes.
 */
public interface IThriftCompactCodec {
}
