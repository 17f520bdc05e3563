/*
 * An empty, package-private type whose one shared instance OtpStatusSubscriber sends as its
 * request.
 */
package com.huawei.corona.core.otp;

class OtpStatusSubscribeReq
{
}
