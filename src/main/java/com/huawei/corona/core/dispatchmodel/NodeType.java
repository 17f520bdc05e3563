package com.huawei.corona.core.dispatchmodel;

import com.huawei.sgp.core.util.Constant;

import java.util.Collections;
import java.util.Set;

/**
 * 节点类型，表示一种节点的类型值、名称以及它在OTP连接中的角色。
 * <p>
 * Instances are created only by {@link NodeTypeProvider}, which also holds the known types.
 */
public final class NodeType
{

    private final short value;

    private final String name;

    private final boolean server;

    private final boolean client;

    private final Set<NodeType> serverNodes;

    /**
     * The server set is kept as given, behind a read-only view.
     */
    NodeType(short value, String name, boolean server, boolean client, Set<NodeType> serverNodes)
    {
        this.value = value;
        this.name = name;
        this.server = server;
        this.client = client;
        this.serverNodes = Collections.unmodifiableSet(serverNodes);
    }

    /**
     * Returns null for a value the provider does not know.
     */
    public static NodeType valueOf(short value)
    {
        return NodeTypeProvider.provider().getNodeType(value);
    }

    /**
     * The type of this node, from the host's configured node type.
     */
    public static NodeType getCurrent()
    {
        return valueOf(Constant.SGP_NODETYPE);
    }

    public short getValue()
    {
        return value;
    }

    public String getName()
    {
        return name;
    }

    /**
     * A server type listens for OTP connections.
     */
    public boolean isServer()
    {
        return server;
    }

    /**
     * A client type connects to every configured node whose type is in getServerNodes.
     */
    public boolean isClient()
    {
        return client;
    }

    /**
     * The types this type connects to as a client; empty when there are none. The set cannot be
     * changed.
     */
    public Set<NodeType> getServerNodes()
    {
        return serverNodes;
    }

    /**
     * Types are equal when their values are equal; name and roles are not compared.
     */
    @Override
    public int hashCode()
    {
        return value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if( this == obj)
        {
            return true;
        }
        if( !(obj instanceof NodeType))
        {
            return false;
        }
        return value == ((NodeType) obj).value;
    }

    /**
     * The name followed by the value, e.g. "SO(20)".
     */
    @Override
    public String toString()
    {
        return name + "(" + value + ")";
    }

}
