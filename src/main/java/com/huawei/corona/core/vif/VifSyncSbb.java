/*
 * Applies virtual interface sync events and link status changes from remote nodes to the shared
 * VifRepository. A full sync replaces one node's interfaces: an empty list clears the node;
 * otherwise, interfaces held now but absent from the event are marked deleted and merged in. An
 * incremental sync is applied as given unless it is empty. A broken inter-node connection clears
 * every interface of that node.
 */
package com.huawei.corona.core.vif;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.otp.OtpStatusSubscriber;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.vif.constant.SyncStyle;
import com.huawei.corona.core.vif.message.VifSyncEvent;
import com.huawei.sgp.core.sbb.AbstractSbb;
import com.huawei.sgp.om.mm2conn.event.InterLongConnStatusReqEvent;
import com.huawei.sgp.om.mm2conn.util.LongConnStatus;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * <p><b>L2SS:</b> 虚拟接口同步Sbb
 */
public class VifSyncSbb extends AbstractSbb {
    private static final IDebugLogger LOG = LogManager.getDebugLogger("Corona");

    public void onVifSyncEvent(VifSyncEvent event) {
        Collection<? extends IVifInfo> synced = event.getInterfaces();
        LOG.debug(DebugType.DFT_MSG_RECV, VifSyncSbb.class.getName(),
                event.getServiceHeader().getTraceUniqueId().getValue(), "Received vif sync event", "from",
                event.getSrcAddr().getNodeType(), "-", event.getSrcAddr().getNodeID(), "sync style is",
                (SyncStyle.FULL == event.getSyncStyle() ? "FULL" : "INCREAMENTAL"), ", vif count is", synced.size());

        // 全量同步的话，需要单独处理
        if (SyncStyle.FULL == event.getSyncStyle()) {
            if (CollectionUtils.isEmpty(synced)) {
                VifRepository.getInstance().clear(event.getSrcAddr().getNodeType(), event.getSrcAddr().getNodeID());
                return;
            }

            Collection<IVifInfo> current = VifRepository.getInstance().getInterfaces(event.getSrcAddr().getNodeType(),
                    event.getSrcAddr().getNodeID());
            // For example, current {A, B} and synced {A, C} merge to {A, C, marked B}. All three
            // go to synchronize, whose update stores only NORMAL or DISCONN entries.
            synced = mergeFullSyncVifs(current, synced);
        } else if (CollectionUtils.isEmpty(synced)) {
            // 增量同步且内容为空，直接忽略
            return;
        }

        VifRepository.getInstance().synchronize(synced);
    }

    private Collection<IVifInfo> mergeFullSyncVifs(Collection<IVifInfo> current,
                                                   Collection<? extends IVifInfo> synced) {
        // Membership uses IVifInfo equality, so a current interface counts as present when the
        // event holds an equal one.
        Set<IVifInfo> set = new HashSet<IVifInfo>(synced);

        // 当前存在但不在同步列表中的接口，视为已删除
        for (IVifInfo info : current) {
            if (!set.contains(info)) {
                // The marked object replaces only the local variable; the repository is untouched
                // until synchronize runs.
                info = info.markDelete(); // 标记被删除的虚拟套接口
                set.add(info);
            }
        }

        return set;
    }

    public void onInterLongConnStatusReqEvent(InterLongConnStatusReqEvent event) {
        LOG.debug(DebugType.DFT_MSG_COMMON, VifSyncSbb.class.getName(), "",
                "OTP connection status changed, remote node type is", event.getNodeType(), ", remote node id is",
                event.getNodeID(), ", new status is", LongConnStatus.values()[event.getConnStatus()]);

        // The status is compared with the ordinal of LongConnStatus.BROKEN; other statuses are
        // only logged.
        if (LongConnStatus.BROKEN.ordinal() == event.getConnStatus()) {
            // 删除该对端所有虚拟接口信息
            VifRepository.getInstance().clear(event.getNodeType(), event.getNodeID());

            LOG.debug(DebugType.DFT_MSG_COMMON, VifSyncSbb.class.getName(), "",
                    "OTP connection broken, virtual interfaces removed, remote node type is", event.getNodeType(),
                    "remote node id is", event.getNodeID());
        }
    }

    /**
     * Registers this Sbb for the inter-link status changes handled by
     * onInterLongConnStatusReqEvent.
     */
    protected void serviceInit() {
        // 订阅inter链路状态变更消息。
        OtpStatusSubscriber.subscribeOtpStatus(this);
    }
}
