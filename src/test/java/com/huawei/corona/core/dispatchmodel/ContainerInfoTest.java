/*
 * Checks ContainerInfo, the per-thread record of this node and of the container a thread works
 * for, and the node info from NodeInfoFactory. On a fresh thread the first initialize binds its
 * container and a second one is ignored.
 */
package com.huawei.corona.core.dispatchmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.huawei.corona.core.TestPlatform;
import com.huawei.sgp.core.container.DefaultContainer;

import java.util.concurrent.FutureTask;

import org.junit.Test;

/**
 * B15: the identity of this node and of the container a thread works for.
 */
public class ContainerInfoTest {
    @Test
    public void theFirstContainerBindsTheThread() throws Exception {
        TestPlatform.start();
        final DefaultContainer first = new DefaultContainer((short) 3, (short) 4);
        final DefaultContainer second = new DefaultContainer((short) 5, (short) 6);
        // Binding is per thread, so the work runs on a new thread and its result is compared with
        // the JUnit thread's below.
        FutureTask<ContainerInfo> bind = new FutureTask<ContainerInfo>(() -> {
            ContainerInfo info = ContainerInfo.getCurrent();
            info.initialize(first);
            info.initialize(second);
            return ContainerInfo.getCurrent();
        });
        new Thread(bind).start();
        ContainerInfo info = bind.get();
        first.shutdown();
        second.shutdown();

        assertSame(first, info.getContainer());
        // Node 20-1 comes from the test platform and container 3-4 from the first container.
        assertEquals("ContainerInfo [nodeType=20, nodeId=1, containerType=3, containerId=4]", info.toString());
        assertNotSame(info, ContainerInfo.getCurrent());
    }

    @Test
    public void nodeInfoOfThisNodeAndCachedOtherNodes() {
        TestPlatform.start();
        NodeInfoFactory factory = NodeInfoFactory.getInstance();
        INodeInfo current = factory.getCurrentNodeInfo();
        assertEquals("0 0 20 1", current.getIdcType() + " " + current.getIdcId() + " " + current.getNodeType() + " "
                + current.getNodeId());
        // Node info for other nodes is cached, so equal type and id give the same object.
        assertSame(factory.createNodeInfo((short) 30, (short) 1), factory.createNodeInfo((short) 30, (short) 1));
        assertEquals("SO", NodeType.getCurrent().getName());
    }
}
