/*
 * Checks the management layer against the platform MBean server. Once the test platform has
 * started, five resource MBeans are registered under the Resource path, and reading the CPU usage
 * attribute sends an attribute-change notification into the list kept by
 * CpuUsageNotificationListener. A second start on a ManualTimers container gives one refresh timer
 * per MBean, and stop removes all of them. The last two tests call the object-name and
 * registration helpers directly, which report failures as a null result and a DEBUG log record
 * instead of an exception.
 */
package com.huawei.corona.core.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.ManualTimers;
import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.logging.LogRecords;
import com.huawei.corona.core.management.flowctrl.FlowControlLevel;
import com.huawei.corona.core.management.session.SessionCount;
import com.huawei.sgp.core.container.timer.ITimer;
import com.huawei.sgp.om.MonitorServFacade;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C15-C18: the management MBeans and listeners loaded at start-up, read over JMX, refreshed by timers; naming and
 * registering MBeans.
 */
public class DefaultManagementFacadeTest {
    /**
     * The tests read the same server the start-up registers into, so isRegistered and getAttribute
     * see the live MBeans.
     */
    private static final MBeanServer MBS = ManagementFactory.getPlatformMBeanServer();

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /**
     * For "CPU usage" this gives com.huawei.corona:level0=Resource,name=Resource-CPU usage, the
     * same level/name pattern that createObjectName builds in the naming test.
     */
    private static ObjectName resource(String name) throws JMException {
        return new ObjectName("com.huawei.corona:level0=Resource,name=Resource-" + name);
    }

    /**
     * The cast fails with a ClassCastException if the Usage attribute is not a Double.
     */
    private static double ratio(String name) throws JMException {
        return (Double) MBS.getAttribute(resource(name), "Usage");
    }

    @Test
    public void startRegistersTheResourceMBeansAndTheApplicationListener() throws JMException {
        for (String name : Arrays.asList("CPU usage", "Memory usage", "Queue usage", "Session count",
                "Flow control level")) {
            assertTrue(name, MBS.isRegistered(resource(name)));
        }
        // RECEIVED is shared by every test in the JVM, so the size taken before the read locates
        // the notification caused by this read.
        int before = CpuUsageNotificationListener.RECEIVED.size();
        // The notification is already in the list when this call returns, which is why the element
        // at index before can be fetched at once.
        MBS.getAttribute(resource("CPU usage"), "Usage");
        AttributeChangeNotification notification = (AttributeChangeNotification) CpuUsageNotificationListener.RECEIVED
                .get(before);
        assertEquals("Usage", notification.getAttributeName());
        assertEquals("Cpu Usage updated.", notification.getMessage());
    }

    @Test
    public void resourceFiguresAreReadOverJmx() throws JMException {
        ratio("CPU usage");
        assertTrue(ratio("Memory usage") > 0);
        ratio("Queue usage");
        assertEquals(MonitorServFacade.getMonitorInstance().getSessionCounter(),
                MBS.getAttribute(resource("Session count"), "Count"));
    }

    @Test
    public void refreshTimersUpdateEachMBeanEveryMinuteUntilStopped() {
        // The container keeps the timers the facade adds and the ones it removes, so the test can
        // inspect them and fire them by hand.
        ManualTimers container = new ManualTimers();
        ManagementFacade.getInstance().start(container);
        Set<String> refreshed = new HashSet<String>();
        try {
            for (ITimer timer : container.timers) {
                // The test name calls this 600 timeout the one-minute refresh interval.
                assertEquals(600, timer.getTimeOut());
                // The cast requires every timer the facade adds to be an MBeanUpdateTimer.
                IMBean mbean = ((MBeanUpdateTimer) timer).getMbean();
                refreshed.add(mbean.getName());
                // Only the CPU timer is fired, because its refresh can be observed as exactly one
                // more entry in RECEIVED.
                if (mbean.getName().equals("Cpu")) {
                    int before = CpuUsageNotificationListener.RECEIVED.size();
                    timer.onTimeOut();
                    assertEquals(before + 1, CpuUsageNotificationListener.RECEIVED.size());
                }
            }
        } finally {
            // stop runs in finally, so the timers from this second start are removed even when an
            // assertion fails.
            ManagementFacade.getInstance().stop();
        }
        assertTrue(refreshed.toString(), refreshed.containsAll(Arrays.asList("Cpu", "Memory", "Queue", "Session",
                "FlowControl")));
        // Every timer created by start must be removed by stop, so the two counts are equal.
        assertEquals(container.timers.size(), container.removed.size());
    }

    @Test
    public void mbeanIsNamedByItsPathAndRegisteredOnceUnlessForced() throws JMException {
        // Each path level becomes a levelN key, and the name key joins the levels and the bean
        // name with hyphens, e.g. "Level A-Level B-Probe".
        ObjectName name = ObjectNameUtils.createObjectName("test.c18", "Probe", "Level A", "Level B");
        assertEquals("test.c18:level0=Level A,level1=Level B,name=Level A-Level B-Probe", name.toString());
        // regMBean returns non-null on success and null on refusal, as the asserts that follow
        // rely on.
        assertNotNull(MBeanUtils.regMBean(new SessionCount(), name));
        try (LogRecords debug = LogRecords.of("DEBUG")) {
            // Without the force flag a taken name is refused: the SessionCount bean stays
            // registered and one DEBUG record is logged.
            assertNull(MBeanUtils.regMBean(new FlowControlLevel(), name));
            assertEquals(1, debug.with("Register MBean failed. Object name " + name + " is already existed.").size());
            // With force set to true the existing bean is replaced, so the attribute read next
            // comes from FlowControlLevel, which starts at 0.
            assertNotNull(MBeanUtils.regMBean(new FlowControlLevel(), name, true));
            assertEquals(0, MBS.getAttribute(name, "FlowControlLevel"));
            MBeanUtils.unregMBean(name);
            assertFalse(MBS.isRegistered(name));
            // A second unregister of the same name only logs a record and throws nothing.
            MBeanUtils.unregMBean(name);
            assertEquals(1, debug.with("Unregister MBean failed. Object name " + name + " is not existed.").size());
        }
    }

    @Test
    public void badNamesAreLoggedNotThrown() {
        try (LogRecords debug = LogRecords.of("DEBUG")) {
            // Without a domain separator the text is not a valid ObjectName, so createObjectName
            // logs the failure and returns null.
            assertNull(ObjectNameUtils.createObjectName("no domain"));
            assertNull(MBeanUtils.regMBean(new SessionCount(), null));
            assertEquals(1, debug.with("Create object name failed, the name is no domain").size());
            assertEquals(1, debug.with("Register MBean failed. Object name is null.").size());
        }
    }
}
