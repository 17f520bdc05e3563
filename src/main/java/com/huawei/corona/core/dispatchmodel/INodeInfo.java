package com.huawei.corona.core.dispatchmodel;

/**
 * 服务器节点信息，用于表示服务注册时，服务所在节点的标识信息。
 */
public interface INodeInfo
{

    /**
     * 获取当前机房的类型
     */
    short getIdcType();

    /**
     * 获取当前机房的ID
     */
    short getIdcId();

    /**
     * 获取当前节点的类型
     */
    short getNodeType();

    /**
     * 获取当前节点的ID
     */
    short getNodeId();

    /**
     * 获取当前节点的分组名
     */
    String getGroupName();

}
