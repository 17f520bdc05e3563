/*
 * Drives VifSyncSbb with sync events from nodes of type 40 and long-connection status events.
 * After each step, the tests check what VifRepository stores and which VIF MBeans are registered
 * on the platform MBean server. A full sync replaces a node's interfaces, an incremental sync adds
 * entries or removes those with status 2, and a broken connection clears the node. One shared SBB
 * serves all tests, and each test uses its own node id, 201, 202 or 203, so their stored
 * interfaces do not overlap.
 */
package com.huawei.corona.core.vif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.otp.ServiceHeader;
import com.huawei.corona.core.vif.constant.SyncStyle;
import com.huawei.corona.core.vif.message.DefaultForwarderInfo;
import com.huawei.corona.core.vif.message.DefaultLinkInfo;
import com.huawei.corona.core.vif.message.DefaultVifInfo;
import com.huawei.corona.core.vif.message.VifSyncEvent;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.util.SCTypeEnum;
import com.huawei.sgp.om.mm2conn.event.InterLongConnStatusReqEvent;
import com.huawei.sgp.om.mm2conn.util.LongConnStatus;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * B9-B11: the VIF sync SBB subscribes to the long-connection status and keeps the repository and the VIF MBeans
 * in step with full and incremental syncs and broken connections.
 */
public class VifSyncSbbTest {
    /**
     * Node type of every sync source and forwarder address in these tests.
     */
    private static final short NODE_TYPE = 40;

    private static final MBeanServer MBEANS = ManagementFactory.getPlatformMBeanServer();

    /**
     * Created and attached once in start() and shared by every test.
     */
    private static VifSyncSbb sbb;

    @BeforeClass
    public static void start() {
        TestPlatform.start();
        sbb = new VifSyncSbb();
        sbb.attach(TestPlatform.start());
    }

    /** VIF `ne` of node 40-nodeId with the link status. */
    private static DefaultVifInfo vif(int nodeId, String ne, int status) {
        DefaultLinkInfo link = new DefaultLinkInfo();
        // The tests use 0 for connected, 1 for disconnected, and 2 in an incremental sync for
        // removal.
        link.setStatus((byte) status);
        // Checked later through the RemotePort attribute of the MBean.
        link.setRemotePort((short) 50000);
        DefaultVifInfo vif = new DefaultVifInfo();
        // The forwarder is node 40-nodeId with 1 as its third address part, which shows up in the
        // MBean name.
        vif.setForwarderInfo(new DefaultForwarderInfo(new OTPAddr(NODE_TYPE, (short) nodeId, (short) 1, (short) 0,
                (short) 0, (short) 0)));
        vif.setLinkInfo(link);
        vif.setNeType(1);
        vif.setNeId(ne);
        return vif;
    }

    /**
     * Sends one sync event from node 40-nodeId with the given style and interfaces, and asserts
     * that the SBB accepted it.
     */
    private static void sync(int nodeId, int style, DefaultVifInfo... vifs) {
        VifSyncEvent event = new VifSyncEvent();
        event.setServiceHeader(new ServiceHeader());
        event.setSrcAddr(new OTPAddr(NODE_TYPE, (short) nodeId, (short) 1, (short) 0, (short) 0, (short) 0));
        event.setSyncStyle(style);
        // Wrapped in a mutable ArrayList rather than the fixed-size list from Arrays.asList.
        event.setInterfaces(new ArrayList<DefaultVifInfo>(Arrays.asList(vifs)));
        assertTrue(sbb.deliverEvent(event));
    }

    private static ObjectName name(int nodeId, String ne) throws Exception {
        String node = NODE_TYPE + "_" + nodeId;
        // For node 201 and ne "a", the name key is VIF-N_40_201-40_201_1_0_0_0-1_a.
        return new ObjectName("com.huawei.corona:level0=VIF,level1=N_" + node + ",name=VIF-N_" + node + "-" + node
                + "_1_0_0_0-1_" + ne);
    }

    private static Collection<IVifInfo> stored(int nodeId) {
        // Copied into a set so the comparison ignores order.
        return new HashSet<IVifInfo>(VifRepository.getInstance().getInterfaces(NODE_TYPE, nodeId));
    }

    @Test
    public void serviceInitSubscribesToTheLongConnectionStatus() {
        final List<Object> sent = new ArrayList<Object>();
        // Captures the message's simple class name, type and destination instead of sending it.
        VifSyncSbb subscriber = new VifSyncSbb() {
            @Override
            public boolean sendMessage(Object msg, int msgType, OTPAddr dest) {
                sent.addAll(Arrays.asList(msg.getClass().getSimpleName(), msgType, dest.toString()));
                return true;
            }
        };
        subscriber.attach(TestPlatform.start());
        subscriber.initService();
        // Expects a single OtpStatusSubscribeReq of type 1880107150 addressed to node 20-1 with
        // the traffic-control container type.
        assertEquals(Arrays.asList("OtpStatusSubscribeReq", 1880107150,
                "OTPAddr[20,1," + SCTypeEnum.TRAFFIC_CONTROL_CONTINERTYPE.getScType() + ",0,0,0]"), sent);
    }

    @Test
    public void fullSyncKeepsLiveInterfacesWithMBeansAndRetiresMissingOnes() throws Exception {
        DefaultVifInfo a = vif(201, "a", 0);
        DefaultVifInfo b = vif(201, "b", 1);
        // A full sync stores both interfaces and registers one MBean for each.
        sync(201, SyncStyle.FULL, a, b);
        assertEquals(new HashSet<IVifInfo>(Arrays.asList(a, b)), stored(201));
        assertEquals("0:Connected", MBEANS.getAttribute(name(201, "a"), "ConnStatus"));
        assertEquals("1:Disconnected", MBEANS.getAttribute(name(201, "b"), "ConnStatus"));
        assertEquals(50000, MBEANS.getAttribute(name(201, "a"), "RemotePort"));

        DefaultVifInfo c = vif(201, "c", 0);
        // The second full sync lists only b and c, so a is removed from the repository and its
        // MBean is unregistered.
        sync(201, SyncStyle.FULL, b, c);
        assertEquals(new HashSet<IVifInfo>(Arrays.asList(b, c)), stored(201));
        assertFalse(MBEANS.isRegistered(name(201, "a")));
        assertTrue(MBEANS.isRegistered(name(201, "c")));
    }

    @Test
    public void unregisteringAnInterfaceForgetsItsName() throws Exception {
        DefaultVifInfo a = vif(203, "a", 0);
        a.regMBean();
        a.unregMBean();
        // Reads the private static OBJECT_NAMES map by reflection to check that unregMBean removed
        // the interface's entry.
        Field names = DefaultVifInfo.class.getDeclaredField("OBJECT_NAMES");
        names.setAccessible(true);
        assertFalse(((Map<?, ?>) names.get(null)).containsKey(a));
    }

    @Test
    public void incrementalSyncDropsDeletedInterfacesAndBrokenConnectionClearsTheNode() throws Exception {
        final List<Collection<? extends IVifInfo>> deleted = new ArrayList<Collection<? extends IVifInfo>>();
        // Added to the singleton repository; it records each collection passed to onDelete.
        VifRepository.getInstance().addListener(new IVifSyncListener() {
            public void onClear() {
            }

            public void onSynchronize(Collection<? extends IVifInfo> synced) {
            }

            public void onDelete(Collection<? extends IVifInfo> current) {
                deleted.add(current);
            }
        });
        DefaultVifInfo a = vif(202, "a", 0);
        DefaultVifInfo b = vif(202, "b", 0);
        sync(202, SyncStyle.INCREMENT, a);
        sync(202, SyncStyle.INCREMENT, b);
        // A new "a" with status 2 removes the stored a and unregisters its MBean.
        sync(202, SyncStyle.INCREMENT, vif(202, "a", 2));
        assertEquals(new HashSet<IVifInfo>(Arrays.asList(b)), stored(202));
        assertFalse(MBEANS.isRegistered(name(202, "a")));

        // A NORMAL status keeps the node's interfaces.
        sbb.deliverEvent(new InterLongConnStatusReqEvent(NODE_TYPE, (short) 202, LongConnStatus.NORMAL.ordinal()));
        assertEquals(1, stored(202).size());
        // A BROKEN status clears every interface of node 202 and unregisters their MBeans.
        sbb.deliverEvent(new InterLongConnStatusReqEvent(NODE_TYPE, (short) 202, LongConnStatus.BROKEN.ordinal()));
        assertTrue(stored(202).isEmpty());
        assertFalse(MBEANS.isRegistered(name(202, "b")));
        // The first recorded onDelete call must carry exactly b, from the broken connection.
        assertEquals(Arrays.asList(new HashSet<IVifInfo>(Arrays.asList(b))),
                Arrays.asList(new HashSet<IVifInfo>(deleted.get(0))));
    }
}
