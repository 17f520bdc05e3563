/*
 * Provides the default startup callbacks: nothing at the conf-only stage, and after the full data
 * load it sets up OTP long connections and then initializes the KPI helper. OTP setup reads a base
 * port from the SGP config and is skipped if the port is absent or not a number. A server-type
 * node listens on a port derived from its own type and id. A client-type node connects to each
 * node-table entry whose type is among its server types, at the port derived the same way from
 * that node's type and id, so both sides agree without per-node port settings. The OTP version
 * comes from the OtpVersion property, defaulting to 1.
 */
package com.huawei.corona.core.sysinit;

import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datamodel.tables.node.NodeRecord;
import com.huawei.corona.core.datamodel.tables.node.NodeTable;
import com.huawei.corona.core.dispatchmodel.NodeType;
import com.huawei.corona.core.kpi.statistic.ServiceKpiIdHelperManager;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.model.otpv2.EncodeTypeEnum;
import com.huawei.sgp.core.util.Constant;
import com.huawei.sgp.data.SGPPlatDataService;
import com.huawei.sgp.data.TableOrXmlDataNameFactory;
import com.huawei.sgp.data.sgpconfig.SgpConfigField;
import com.huawei.sgp.persistent.cachetable.view.ITable;
import com.huawei.sgp.start.RoleServStartFactory;

public class DefaultSysInitHandler implements ISysInitHandler {

    protected static final IDebugLogger DEBUG = LogManager.getDebugLogger("Corona");

    /**
     * getBasePort returns this when no usable base port exists; a configured value of -1 has the
     * same effect.
     */
    private static final int INVALID_PORT = -1;

    @Override
    public void initWithConfOnly() {

    }

    @Override
    public void initWithFullData() {
        // OTP connections are set up before the KPI helper is initialized.
        initOtpConnection();
        ServiceKpiIdHelperManager.getInstance().init();

    }

    protected void initOtpConnection() {
        int basePort = getBasePort();
        if (INVALID_PORT == basePort) {
            return;
        }

        NodeType type = NodeType.valueOf(Constant.SGP_NODETYPE);
        // Only the value 2 selects version 2 roles; any other value, including the default 1, uses
        // version 1.
        int otpVer = ConfigureDataService.getPropertyAsInteger("OtpVersion", 1);
        if (type.isServer()) {
            // For example, a base of 20000, node type 3 and node id 5 make this node listen on
            // 20008.
            int port = calcListenPort(basePort, Constant.SGP_NODETYPE, Constant.SGP_NODEID);
            createServer(port, otpVer);
        }

        // A node type may be both server and client, in which case both blocks run.
        if (type.isClient() && !type.getServerNodes().isEmpty()) {
            NodeType server = null;
            for (NodeRecord node : NodeTable.getInstance().queryAll()) {
                // The stored node type is narrowed to short for the lookup.
                server = NodeType.valueOf((short) node.getNodeType());
                if (type.getServerNodes().contains(server)) {
                    // Uses the same formula the peer applies for its own listen port, fed with the
                    // peer's type and id.
                    int port = calcListenPort(basePort, node.getNodeType(), node.getNodeId());
                    createClient(node, port, otpVer);
                }
            }
        }

    }

    /**
     * Overridable, but server and client sides must use the same formula, or clients will target
     * ports nobody listens on.
     */
    protected int calcListenPort(int basePort, int nodeType, int nodeId) {
        return basePort + nodeType + nodeId;
    }

    /**
     * A failure is only logged; there is no retry, and startup continues with the next node.
     */
    protected void createClient(NodeRecord node, int port, int otpVer){
        boolean result;
        if(2 == otpVer){
           // Version 2 clients use the Thrift compact codec; node id and type are narrowed to
           // short.
           result = RoleServStartFactory.getRoleStartCreateFactory().
                 createOtpV2LongConnClientRole(
                         (short)node.getNodeId(), (short)node.getNodeType(), node.getIpAddress(), port, (short)0, (short)0,EncodeTypeEnum.THRIFTCOMPACTCODEC.getValue());
        }else{
            result = RoleServStartFactory.getRoleStartCreateFactory().
                     createOtpLongConnClientRole(
                             (short)node.getNodeId(), (short)node.getNodeType(), node.getIpAddress(), port);
        }
         
           if(result) {
               DEBUG.debug(DebugType.DFT_OPER_COMMON, CommonAssembler.class.getName(), "",
                       "Create OTP version", otpVer, "client role success, remote node is", node.getNodeName(),
                       ", remote node id is : ", node.getNodeId(), ", remote node type is : ", node.getNodeType(),
                       ", remote ip address is : ", node.getIpAddress(), ", remote port is : ", port);
           }
           else {
               DEBUG.error(DebugType.DFT_OPER_COMMON, CommonAssembler.class.getName(), "",
                       "Create OTP version", otpVer, "client role failed, remote node is", node.getNodeName(),
                       ", remote node id is", node.getNodeId(), ", remote node type is", node.getNodeType(),
                       ", remote ip address is", node.getIpAddress(), ", remote port is", port);
           }
   
    }
    
    /**
     * Version 1 only; initOtpConnection calls the two-argument variant below.
     */
    @Deprecated
    protected void createServer(int port){
       if (RoleServStartFactory.getRoleStartCreateFactory().createOtpLongConnServerRole(port)) {
           DEBUG.debug(DebugType.DFT_OPER_COMMON, CommonAssembler.class.getName(), "",
                   "Create OTP server role success, local port is", port);
       } else {
           DEBUG.error(DebugType.DFT_OPER_COMMON, CommonAssembler.class.getName(), "",
                   "Create OTP server role failed, local port is", port);
       }
   }
   
   protected void createServer(int port, int otpVer){
       boolean result;
       if(2 == otpVer){
          // The version 2 server role is created with null as its second argument.
          result = RoleServStartFactory.getRoleStartCreateFactory().createOtpLongConnServerRole(port, null);
       }else{
          result = RoleServStartFactory.getRoleStartCreateFactory().createOtpLongConnServerRole(port);
       }
       if (result) {
           DEBUG.debug(DebugType.DFT_OPER_COMMON, CommonAssembler.class.getName(), "",
                   "Create OTP version", otpVer, "server role success, local port is", port);
       } else {
           DEBUG.error(DebugType.DFT_OPER_COMMON, CommonAssembler.class.getName(), "",
                   "Create OTP version", otpVer, "server role failed, local port is", port);
       }
   }

    /**
     * Reads the record keyed "0|0|PORT_BASELINE" from the SGP config table.
     */
    private int getBasePort() {
        SgpConfigField field =
                (SgpConfigField) ((ITable) SGPPlatDataService.getDataTable().get(
                        TableOrXmlDataNameFactory.getSgpConfigName())).getRecordByKey("0|0|PORT_BASELINE");
        if (null == field) {
            return INVALID_PORT;
        }
        try {
            // A value that is not an integer is caught below and turned into INVALID_PORT.
            return Integer.valueOf(field.getConfigValue());
        } catch (NumberFormatException e) {
            return INVALID_PORT;
        }
    }

}
