/*
 * Keeps one ContainerInfo per thread, reached through getCurrent, which records the node and
 * endpoint identifiers of the ServiceContainer that thread runs in. A thread calls initialize with
 * its container, and the fields are copied out of the container's OTPAddr so later reads need no
 * lookup. Until then every identifier reads as 0 and getContainer returns null.
 */
package com.huawei.corona.core.dispatchmodel;

import com.huawei.sgp.core.container.ServiceContainer;
import com.huawei.sgp.core.model.OTPAddr;

/**
 * 每个线程持有一份的容器信息.<br/>
 */
public final class ContainerInfo
{

    /**
     * Each thread gets its own instance on its first get, so threads never see each other's
     * values.
     */
    private static final ThreadLocal<ContainerInfo> REPO = new ThreadLocal<ContainerInfo>()
    {
        @Override
        protected ContainerInfo initialValue()
        {
            return new ContainerInfo();
        }
    };

    public static ContainerInfo getCurrent()
    {
        return REPO.get();
    }

    private short nodeType;
    private short nodeId;
    private short containerType;
    private short containerId;
    private ServiceContainer container;

    private ContainerInfo()
    {

    }

    public ServiceContainer getContainer()
    {
        return container;
    }

    public short getContainerId()
    {
        return containerId;
    }

    public short getContainerType()
    {
        return containerType;
    }

    public short getNodeId()
    {
        return nodeId;
    }

    public short getNodeType()
    {
        return nodeType;
    }

    /**
     * Only the first call on a thread takes effect: once a container is stored, later calls return
     * early, even for a different container. svcContainer must be non-null, since its address is
     * read before any field is set.
     */
    public void initialize(ServiceContainer svcContainer)
    {
        if (isInitialized())
        {
            return;
        }
        OTPAddr address = svcContainer.getNodeId();
        this.nodeType = address.getNodeType();
        this.nodeId = address.getNodeID();
        this.containerType = address.getEndPointType();
        this.containerId = address.getEndPointID();
        this.container = svcContainer;
    }

    /**
     * Decided by the container reference alone, because the short identifiers cannot tell an
     * uninitialized instance from one whose address fields are 0.
     */
    public boolean isInitialized()
    {
        if (container != null)
        {
            return true;
        }
        return false;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ContainerInfo [nodeType=");
        builder.append(nodeType);
        builder.append(", nodeId=");
        builder.append(nodeId);
        builder.append(", containerType=");
        builder.append(containerType);
        builder.append(", containerId=");
        builder.append(containerId);
        builder.append("]");
        return builder.toString();
    }

}
