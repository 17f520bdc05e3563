/*
 * Abstract factory for INetworkTopo objects whose single instance is created once, during class
 * initialization, by a FastSingletonLoader given this class's name and the DefaultTopoFactory
 * class name in the same package; getInstance returns that instance.
 */
package com.huawei.corona.core.oam.topo;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

public abstract class TopoFactory {

    /**
     * Set when the class initializes, so getInstance itself never loads anything.
     */
    private static TopoFactory instance = newInstance();

    protected TopoFactory() {
    }

    public static TopoFactory getInstance() {
        return instance;
    }

    private static TopoFactory newInstance() {
        ISingletonLoader<TopoFactory> loader = new FastSingletonLoader<TopoFactory>(TopoFactory.class.getName(),
                TopoFactory.class.getPackage().getName() + ".DefaultTopoFactory");
        return loader.load();
    }

    public abstract INetworkTopo buildTopo(int connStatus, short remoteNodeType, short remoteNodeId);
}
