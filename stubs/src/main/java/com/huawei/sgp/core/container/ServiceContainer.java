// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.container;

import com.huawei.bpm.service.ProcessEngine;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;

/**
 * The container SBBs run in.
 */
public interface ServiceContainer {
    /**
     * @return a fresh copy of this container's address
     */
    OTPAddr getNodeId();

    /**
     * @return a fresh copy of this container's OTP V2 address
     */
    OtpAddrV2 getNodeIdV2();

    ProcessEngine getProcessEngine();
}
