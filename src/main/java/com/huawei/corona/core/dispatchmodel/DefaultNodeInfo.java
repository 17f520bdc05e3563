/*
 * Immutable registration record for one node, identified by idcType, idcId, nodeType and nodeId,
 * with a group name that may be null. DefaultNodeInfoFactory creates and caches these.
 */
package com.huawei.corona.core.dispatchmodel;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 默认的节点信息，表示某个节点的注册信息。
 */
final class DefaultNodeInfo
        implements INodeInfo
{

    private final short idcType;
    private final short idcId;
    private final short nodeType;
    private final short nodeId;
    private final String groupName;

    public DefaultNodeInfo(short idcType, short idcId, short nodeType, short nodeId, String groupName)
    {
        this.idcType = idcType;
        this.idcId = idcId;
        this.nodeType = nodeType;
        this.nodeId = nodeId;
        this.groupName = groupName;
    }

    @Override
    public short getIdcType()
    {
        return idcType;
    }

    @Override
    public short getIdcId()
    {
        return idcId;
    }

    @Override
    public short getNodeType()
    {
        return nodeType;
    }

    @Override
    public short getNodeId()
    {
        return nodeId;
    }

    @Override
    public String getGroupName()
    {
        return groupName;
    }

    /**
     * Combines the four identifiers in the order idcId, idcType, nodeId, nodeType and leaves
     * groupName out to match equals; all zeros give 31^4 = 923521.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + idcId;
        result = prime * result + idcType;
        result = prime * result + nodeId;
        result = prime * result + nodeType;
        return result;
    }

    /**
     * Compares only the four identifiers, so two instances that differ only in groupName are equal
     * and clash as map keys. The getClass check keeps other INodeInfo implementations unequal even
     * when their identifiers match.
     */
    @Override
    public boolean equals(Object obj)
    {
        if( this == obj)
        {
            return true;
        }
        if( obj == null)
        {
            return false;
        }
        if( this.getClass() != obj.getClass())
        {
            return false;
        }
        DefaultNodeInfo other = (DefaultNodeInfo) obj;
        if( idcId != other.idcId)
        {
            return false;
        }
        if( idcType != other.idcType)
        {
            return false;
        }
        if( nodeId != other.nodeId)
        {
            return false;
        }
        if( nodeType != other.nodeType)
        {
            return false;
        }
        return true;
    }

    /**
     * Reflection lists every field, groupName included, in short-prefix style such as
     * DefaultNodeInfo[idcType=0,...].
     */
    @Override
    public String toString()
    {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
