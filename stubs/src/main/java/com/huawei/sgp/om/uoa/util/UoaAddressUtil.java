// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.uoa.util;

import com.huawei.sgp.core.model.OTPAddr;

/**
 * Address of the UOA node that receives alarms, topology reports and subscriptions.
 */
public final class UoaAddressUtil {
    /** Node type of the UOA node. */
    public static final short UOA_NODE_TYPE = 90;

    /** Node id of the UOA node. */
    public static final short UOA_NODE_ID = 1;

    private UoaAddressUtil() {
    }

    /**
     * @return a fresh copy of the UOA node address
     */
    public static OTPAddr getUOADestAddress() {
        return new OTPAddr(UOA_NODE_TYPE, UOA_NODE_ID, (short) 0, (short) 0, (short) 0, (short) 0);
    }
}
