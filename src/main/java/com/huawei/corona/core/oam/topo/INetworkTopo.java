/*
 * Read-only view of one connection's topology: remote node identity and role, plus connection
 * state, type and direction.
 */
package com.huawei.corona.core.oam.topo;

public interface INetworkTopo {
    int getConnState();

    int getConnType();

    int getConnDirection();

    int getRemoteModuleType();

    long getRemoteNeId();

    int getRemoteRole();
}
