/*
 * Turns each INetworkTopo event into a TomTopoInfo, wraps it in a TopoInfoEvent sent from this
 * container's node to the address given by UoaAddressUtil.getUOADestAddress, and sends it through
 * the owning SBB. The outcome goes to the OAM debug logger as a debug line on success or an error
 * line on failure, with the event appended after a line separator.
 */
package com.huawei.corona.core.oam.topo;

import com.huawei.ans.uoa.oamlib.struct.TomTopoInfo;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.oam.IOamEventListener;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.sbb.AbstractSbb;
import com.huawei.sgp.om.event.TopoInfoEvent;
import com.huawei.sgp.om.uoa.util.TopInfoFactory;
import com.huawei.sgp.om.uoa.util.UoaAddressUtil;

import org.apache.commons.lang3.SystemUtils;

public class DefaultSgpTopoListener implements IOamEventListener<INetworkTopo> {
    private final AbstractSbb sbb;

    public DefaultSgpTopoListener(AbstractSbb sbb) {
        this.sbb = sbb;
    }

    @Override
    public void onOamEvent(INetworkTopo event) {
        // The topology name joins remote module type and NE id with an underscore: module 3 and NE
        // 17 give "3_17".
        TomTopoInfo topInfo =
                TopInfoFactory.createTopInfo(String.valueOf(event.getRemoteModuleType()) + "_"
                                + event.getRemoteNeId(), event.getRemoteRole(), event.getConnState(),
                        event.getConnType(), event.getConnDirection());
        OTPAddr srcAddr = this.sbb.getContainer().getNodeId();
        TopoInfoEvent topoMsg = buildSgpTopoEvent(topInfo, srcAddr);
        // The boolean result of sendMessage only chooses the log level; a failed send is not
        // retried here.
        if (this.sbb.sendMessage(topoMsg, 1880107147)) {
            LogManager.getDebugLogger("OAM").debug(DebugType.DFT_OPER_COMMON,
                    getClass().getName(), "", "Send topo info successfully, the topo is ",
                    SystemUtils.LINE_SEPARATOR, event);
        } else {
            LogManager.getDebugLogger("OAM").error(DebugType.DFT_OPER_COMMON,
                    getClass().getName(), "", "Send topo info failed, the topo is ",
                    SystemUtils.LINE_SEPARATOR, event);
        }
    }

    private TopoInfoEvent buildSgpTopoEvent(TomTopoInfo topInfo, OTPAddr srcAddr) {
        TopoInfoEvent topoMsg = new TopoInfoEvent();
        topoMsg.setTopInfo(topInfo);
        topoMsg.setSrcAddr(srcAddr);
        topoMsg.setDestAddr(UoaAddressUtil.getUOADestAddress());
        return topoMsg;
    }
}
