// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model.otpv2;

import java.io.Serializable;

import com.huawei.sgp.core.model.OTPAddr;

/**
 * OTP V2 address: data centre (IDC) type and id plus the OTP V1 address.
 */
public class OtpAddrV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private final short idcType;

    private final short idcId;

    private final OTPAddr otpAddr;

    public OtpAddrV2(short idcType, short idcId, OTPAddr otpAddr) {
        this.idcType = idcType;
        this.idcId = idcId;
        this.otpAddr = otpAddr;
    }

    public short getIdcType() {
        return idcType;
    }

    public short getIdcId() {
        return idcId;
    }

    public OTPAddr getOtpAddr() {
        return otpAddr;
    }

    @Override
    public String toString() {
        return "OtpAddrV2[" + idcType + "," + idcId + "," + otpAddr + "]";
    }
}
