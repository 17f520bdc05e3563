// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.otp.gen.cop.common.data;

import java.io.Serializable;

/**
 * Result of an OTP V2 response; code "000000000" means success.
 */
public class Result implements Serializable {
    private static final long serialVersionUID = 1L;

    private String resultCode;

    private String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
