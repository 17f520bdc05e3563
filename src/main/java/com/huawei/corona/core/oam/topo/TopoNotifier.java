/*
 * Eager singleton notifier for INetworkTopo events; the private constructor leaves notifier() as
 * the only way to obtain it.
 */
package com.huawei.corona.core.oam.topo;

import com.huawei.corona.core.oam.OamEventNotifier;

public final class TopoNotifier extends OamEventNotifier<INetworkTopo> {
    private static TopoNotifier instance = new TopoNotifier();

    private TopoNotifier() {
    }

    public static TopoNotifier notifier() {
        return instance;
    }
}
