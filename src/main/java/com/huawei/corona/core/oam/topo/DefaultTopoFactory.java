/*
 * Builds a DefaultNetworkTopo from a connection change, with direction and type fixed at 1 and the
 * remote role derived from the node types.
 */
package com.huawei.corona.core.oam.topo;

import com.huawei.corona.core.dispatchmodel.NodeType;

public class DefaultTopoFactory extends TopoFactory {
    @Override
    public INetworkTopo buildTopo(int connStatus, short remoteNodeType, short remoteNodeId) {
        DefaultNetworkTopo topo = new DefaultNetworkTopo();
        topo.setConnDirection(1);
        topo.setConnState(connStatus);
        topo.setConnType(1);
        topo.setRemoteModuleType(remoteNodeType);
        topo.setRemoteNeId(remoteNodeId);
        int role = getRemoteRole(remoteNodeType);
        topo.setRemoteRole(role);
        return topo;
    }

    /**
     * Returns 2 when this node is a client and the remote type is among its server nodes, else 1
     * if this node is a server, else 2; the first branch matters only for a node that is both
     * client and server.
     */
    protected int getRemoteRole(short remoteNodeType) {
        NodeType type = NodeType.getCurrent();
        NodeType remote = NodeType.valueOf(remoteNodeType);
        if (type.isClient() && type.getServerNodes().contains(remote)) {
            return 2;
        }
        if (type.isServer()) {
            return 1;
        }
        return 2;
    }
}
