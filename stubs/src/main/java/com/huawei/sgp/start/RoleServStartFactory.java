// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.start;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the OTP long connection roles asked for and reports success; opens no connection.
 */
public final class RoleServStartFactory {
    private static final RoleServStartFactory INSTANCE = new RoleServStartFactory();

    private final List<String> roles = new CopyOnWriteArrayList<String>();

    private RoleServStartFactory() {
    }

    public static RoleServStartFactory getRoleStartCreateFactory() {
        return INSTANCE;
    }

    /**
     * V1 server role.
     */
    public boolean createOtpLongConnServerRole(int port) {
        return record("V1 server port " + port);
    }

    /**
     * V2 server role.
     *
     * @param options unused
     */
    public boolean createOtpLongConnServerRole(int port, Object options) {
        return record("V2 server port " + port);
    }

    /**
     * V1 client role to a remote node.
     */
    public boolean createOtpLongConnClientRole(short nodeId, short nodeType, String ip, int port) {
        return record("V1 client nodeType " + nodeType + " nodeId " + nodeId + " ip " + ip + " port " + port);
    }

    /**
     * V2 client role to a remote node.
     */
    public boolean createOtpV2LongConnClientRole(short nodeId, short nodeType, String ip, int port, short idcType,
            short idcId, int encodeType) {
        return record("V2 client nodeType " + nodeType + " nodeId " + nodeId + " ip " + ip + " port " + port
                + " encodeType " + encodeType);
    }

    /**
     * Host side.
     *
     * @return the roles asked for so far, in order, e.g. "V1 server port 6020"
     */
    public List<String> getRoles() {
        return new ArrayList<String>(roles);
    }

    private boolean record(String role) {
        roles.add(role);
        return true;
    }
}
