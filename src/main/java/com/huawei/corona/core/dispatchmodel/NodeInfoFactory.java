/*
 * Abstract source of INodeInfo objects with one shared instance, built when the class is
 * initialised and returned by getInstance. FastSingletonLoader builds it, with
 * DefaultNodeInfoFactory in this package named as the default class. The two-argument
 * createNodeInfo uses the current idc, while the four-argument form takes it explicitly.
 */
package com.huawei.corona.core.dispatchmodel;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 * 构建节点信息的工厂.<br/>
 */
public abstract class NodeInfoFactory
{

    private static NodeInfoFactory instance = createInstance();

    protected NodeInfoFactory()
    {
    }

    public static NodeInfoFactory getInstance()
    {
        return instance;
    }

    private static NodeInfoFactory createInstance()
    {
        ISingletonLoader<NodeInfoFactory> loader = new FastSingletonLoader<NodeInfoFactory>(
                NodeInfoFactory.class.getName(), NodeInfoFactory.class.getPackage().getName() + ".DefaultNodeInfoFactory");
        return loader.load();
    }

    /**
     * 使用当前机房的ID与类型，并创建相应的节点信息.
     *
     * @param nodeType    目标节点的类型.
     * @param nodeId      目标节点的ID.
     */
    public abstract INodeInfo createNodeInfo(short nodeType, short nodeId);

    /**
     * 使用指定的机房ID与类型，并创建相应的节点信息.
     *
     * @param idcType     指定机房的类型.
     * @param idcId       指定机房的ID.
     * @param nodeType    目标节点的类型.
     * @param nodeId      目标节点的ID.
     */
    public abstract INodeInfo createNodeInfo(short idcType, short idcId, short nodeType, short nodeId);

    /**
     * 获取当前的节点信息.
     */
    public abstract INodeInfo getCurrentNodeInfo();

    /**
     * Builds the current idc and node info; the default factory uses seeded values until this is
     * called.
     */
    public abstract void init();

}
