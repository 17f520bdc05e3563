package com.huawei.corona.core.datamodel.tables.node;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

import org.apache.commons.lang3.SystemUtils;

/**
 * 节点表
 * <p>
 * One row per configured node: its type and id, its name, and where it runs.
 */
public class NodeRecord
    implements IRecord<NodeRecord>
{
    /**
     * nodeIndex on its own is one of NodeTable's unique keys.
     */
    private int nodeIndex;

    /**
     * nodeType and nodeId together form NodeTable's second unique key. nodeType also starts every
     * non-unique key, and NodeType.valueOf turns it into the node type.
     */
    private int nodeType;

    private int nodeId;

    private String nodeName;

    /**
     * hostName and username, after nodeType, make up NodeTable's non-unique lookups.
     */
    private String hostName;

    private String username;

    /**
     * An OTP client connects to this address; the interface log shows it as the local IP.
     */
    private String ipAddress;

    public int getNodeIndex()
    {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex)
    {
        this.nodeIndex = nodeIndex;
    }

    public int getNodeType()
    {
        return nodeType;
    }

    public void setNodeType(int nodeType)
    {
        this.nodeType = nodeType;
    }

    public int getNodeId()
    {
        return nodeId;
    }

    public void setNodeId(int nodeId)
    {
        this.nodeId = nodeId;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    /**
     * Every record points to the single NodeTable instance.
     */
    @Override
    public ITable<NodeRecord> getTable()
    {
        return NodeTable.getInstance();
    }

    /**
     * All fields are dumped one per line between banner lines. Unset Strings print as "null".
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("===================Value Begin=======================").append(SystemUtils.LINE_SEPARATOR);
        builder.append("nodeIndex:").append(nodeIndex).append(SystemUtils.LINE_SEPARATOR);
        builder.append("nodeType:").append(nodeType).append(SystemUtils.LINE_SEPARATOR);
        builder.append("nodeId:").append(nodeId).append(SystemUtils.LINE_SEPARATOR);
        builder.append("nodeName:").append(nodeName).append(SystemUtils.LINE_SEPARATOR);
        builder.append("hostName:").append(hostName).append(SystemUtils.LINE_SEPARATOR);
        builder.append("username:").append(username).append(SystemUtils.LINE_SEPARATOR);
        builder.append("ipAddress:").append(ipAddress).append(SystemUtils.LINE_SEPARATOR);
        builder.append("===================Value End=======================").append(SystemUtils.LINE_SEPARATOR);
        return builder.toString();
    }
}
