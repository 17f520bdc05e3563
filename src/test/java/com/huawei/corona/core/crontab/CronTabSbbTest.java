/*
 * Runs a real CronTabSbb on the test platform, whose node is type 20, id 1. The test writes a task
 * file that names Job, starts the SBB, and checks which tasks it started, their MBeans, the run of
 * the file's class, and that ticking stops after destroyService. TickingTask adds every started
 * instance to a static list shared by all SBBs, so the test keeps only those whose getSbb is this
 * SBB. A second test checks node matching on task instances directly.
 */
package com.huawei.corona.core.crontab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.flow.AbstractFlowSbbTest;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * B11-B13: the crontab SBB finds the tasks of this node, starts them with an MBean each and stops them; the
 * extensible task runs the class its task file names.
 */
public class CronTabSbbTest {
    private static final MBeanServer MBEANS = ManagementFactory.getPlatformMBeanServer();

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /** The class the task file names. */
    public static class Job {
        /**
         * Written by run on the task's thread and read by the test thread; volatile makes the
         * writes visible to await's polling.
         */
        static volatile AbstractSbb sbb;

        static volatile Properties properties;

        /**
         * Called by the extensible task with the SBB that started it and the properties read from
         * the task file; the test checks both.
         */
        public void run(AbstractSbb owner, Properties props) {
            sbb = owner;
            properties = props;
        }
    }

    /**
     * Builds the MBean name the test expects for a task, for example name=Crontab-ExtensibleTask
     * under level0=Crontab.
     */
    private static ObjectName name(String task) throws Exception {
        return new ObjectName("com.huawei.corona:level0=Crontab,name=Crontab-" + task);
    }

    @Test
    public void startsTheTasksOfThisNodeRunsTheTaskFileAndStopsOnDestroy() throws Exception {
        // The directory is created if it is absent, and the assertion fails if it can be neither
        // found nor made.
        final File file = new File(TestPlatform.home(), "data/task/so-1/task.properties");
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        Properties props = new Properties();
        props.setProperty("class-name", Job.class.getName());
        props.setProperty("note", "from the file");
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        }

        final CronTabSbb sbb = new CronTabSbb();
        sbb.attach(TestPlatform.start());
        sbb.initService();
        // STARTED is static and may hold tasks of SBBs from other tests, hence the filter on the
        // owning SBB.
        final List<TickingTask> mine = new ArrayList<TickingTask>();
        for (TickingTask task : TickingTask.STARTED) {
            if (task.getSbb() == sbb) {
                mine.add(task);
            }
        }
        assertEquals(1, mine.size());
        // The class must be exactly TickingTask, because a DeclinedTask would also be a
        // TickingTask; this shows the SA task was not started.
        assertSame(TickingTask.class, mine.get(0).getClass());
        assertFalse(MBEANS.isRegistered(name("DeclinedTask")));
        assertEquals(1, MBEANS.getAttribute(name("ExtensibleTask"), "TimeOut"));

        // Waits at most 5 s until Job has run, the task file has been removed and this node's task
        // has ticked at least twice.
        AbstractFlowSbbTest.await("the task file run and two ticks",
            () -> Job.properties != null && !file.exists() && mine.get(0).ticks.get() >= 2);
        assertSame(sbb, Job.sbb);
        assertEquals("from the file", Job.properties.getProperty("note"));

        sbb.destroyService();
        // The 150 ms pause lets a tick already under way finish before the count is sampled; any
        // rise over the next 300 ms would mean a timer outlived destroyService.
        Thread.sleep(150);
        int ticks = mine.get(0).ticks.get();
        Thread.sleep(300);
        assertEquals(ticks, mine.get(0).ticks.get());
    }

    @Test
    public void zeroIsAWildcardInTheAcceptedNode() {
        // Node type 0 and id 0 match any node: (0, 0) accepts type 30 id 9, (0, 5) accepts id 5
        // only, and the SA task (10, 0) refuses node 20-1.
        TickingTask anyNode = new TickingTask(0, 0);
        TickingTask node5 = new TickingTask(0, 5);
        assertTrue(anyNode.accept(30, 9));
        assertTrue(node5.accept(30, 5));
        assertFalse(node5.accept(30, 6));
        assertFalse(new DeclinedTask().accept(20, 1));
    }
}

/** A crontab task of node 20-1 that counts its ticks. */
class TickingTask extends AbstractCronTabTask {
    static final List<TickingTask> STARTED = new CopyOnWriteArrayList<TickingTask>();

    /**
     * Atomic because the timer thread increments it while the test thread reads it.
     */
    final AtomicInteger ticks = new AtomicInteger();

    TickingTask() {
        // Type 20, id 1 is the node the test platform runs as, so the SBB accepts this task.
        this(20, 1);
    }

    TickingTask(int nodeType, int nodeId) {
        super(nodeType, nodeId);
        setTimeOut(1);
    }

    @Override
    public void start(AbstractSbb sbb) {
        super.start(sbb);
        // The task is recorded only after super.start returns, so any task the test finds in
        // STARTED already has its SBB.
        STARTED.add(this);
    }

    @Override
    public void onTimeOut() {
        ticks.incrementAndGet();
    }
}

/** A crontab task of the SA nodes, declined on this SO node. */
class DeclinedTask extends TickingTask {
    DeclinedTask() {
        super(10, 0);
    }
}
