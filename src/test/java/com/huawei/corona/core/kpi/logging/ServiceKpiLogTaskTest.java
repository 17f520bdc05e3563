/*
 * Drives the service KPI log task by hand: the crontab SBB is attached to a ManualTimers
 * container, so its timers fire only when the test calls onTimeOut, and a T_CONFIG row sets the
 * flush cycle to one minute. A KPI is filled, and each time-out that follows a one-minute step
 * back of the cycle monitor writes the active KPIs; the first such flush also archives the file
 * under a timestamped name. The finally block removes the row and destroys the crontab, so later
 * tests see the default cycle and no leftover timers.
 */
package com.huawei.corona.core.kpi.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.ManualTimers;
import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.crontab.CronTabSbb;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.corona.core.datetime.NaturalTimeCycleMonitor;
import com.huawei.corona.core.kpi.statistic.ServiceKpiManager;
import com.huawei.corona.core.statistic.IPerformance;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C14: the service KPI log file, written each flush cycle (T_CONFIG ServiceKpiLogFlushCycle) and rolled over.
 */
public class ServiceKpiLogTaskTest {
    /**
     * A record's fixed head: a 12-digit time, optionally marked [DST], one field of any text, then
     * the node, interface type, SP, service and country, in a different order from the KPI name's
     * sp|service|country|ifType.
     */
    private static final String RECORD = "\\|\\d{12}(\\[DST\\])?\\|[^|]+\\|TestPlatform\\|SOAP\\|sp14\\|svc1\\|86\\|";

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /** Moves the task's cycle monitor a minute back, so its next time-out starts a new cycle. */
    private static void minuteLater(ServiceKpiLogTask task) throws ReflectiveOperationException {
        Field field = ServiceKpiLogTask.class.getDeclaredField("cycleMonitor");
        field.setAccessible(true);
        NaturalTimeCycleMonitor monitor = (NaturalTimeCycleMonitor) field.get(task);
        // Adding 59 modulo 60 steps back one minute with wrap-around: a last value of 0 becomes
        // 59, and 30 becomes 29.
        monitor.setLastValue((monitor.getLastValue() + 59) % 60);
    }

    private static String sp14Line(File file) throws IOException {
        // Only the first line containing |sp14| is returned, since the file can also hold records
        // of other KPIs.
        for (String line : FileUtils.readLines(file, Charset.defaultCharset())) {
            if (line.contains("|sp14|")) {
                return line;
            }
        }
        throw new AssertionError("no sp14 record in " + file);
    }

    @Test
    public void activeServiceKpisAreWrittenEachCycleAndTheFileRolledOver() throws Exception {
        File folder = new File(TestPlatform.home(), "data/servicekpi/so-1");
        // Removing the folder first keeps files from earlier runs out of the archive counts below.
        FileUtils.deleteQuietly(folder);
        ManualTimers container = new ManualTimers();
        CronTabSbb crontab = new CronTabSbb();
        crontab.attach(container);
        crontab.initService();
        ServiceKpiLogTask task = container.timer(ServiceKpiLogTask.class);
        // The crontab registered the task with a time-out of 10.
        assertEquals(10, task.getTimeOut());
        ConfRecord flushCycle = new ConfRecord();
        // Inner index 310 is the row key that the finally block deletes as "310".
        flushCycle.setInnerIndex(310);
        flushCycle.setParamName("ServiceKpiLogFlushCycle");
        flushCycle.setConfigValue("1");
        ConfTable.getInstance().insert(flushCycle);
        try {
            IPerformance kpi = ServiceKpiManager.getInstance().getServiceKpi("sp14|svc1|86|SOAP|QueryUser|-|TestPlatform>HSS");
            kpi.countRequest();
            kpi.updateSuccess(20);
            kpi.updateFailure(45);
            kpi.attach("error", "E1").update(1);
            // Still within the same minute, this time-out writes nothing, so the folder is not
            // created yet.
            task.onTimeOut();
            assertFalse(folder.exists());

            // With the monitor a minute back, this time-out ends the cycle: the records are
            // written and the file is rolled over, leaving only the archive.
            minuteLater(task);
            task.onTimeOut();
            // The first flush also rolls the file over.
            File temp = new File(folder, "TestPlatform_KPI.log");
            File[] archives = folder.listFiles();
            assertEquals(1, archives.length);
            assertTrue(archives[0].getName(), archives[0].getName().matches("TestPlatform_KPI_\\d{14}\\.log"));
            String line = sp14Line(archives[0]);
            // Two outgoing requests, one success and one failure, then delay 33 from the delays 20
            // and 45 (a mean of 32.5, as the record shows it), and the one E1 error.
            assertTrue(line, line.matches(RECORD
                    + "QueryUser_out:2\\|QueryUser_out_succ:1\\|QueryUser_out_fail:1\\|delay:33\\|ErrorCode#E1:1\\|"));
            // The flush resets the KPI's counters to zero.
            assertEquals(0, kpi.getSuccessCount());

            // A single success with delay 7 falls into the new cycle.
            kpi.updateSuccess(7);
            minuteLater(task);
            task.onTimeOut();
            // This time the live file is read, since no roll-over follows; with no error codes
            // attached the record ends ErrorCode#0, and the folder holds the archive plus the live
            // file.
            line = sp14Line(temp);
            assertTrue(line, line.matches(RECORD
                    + "QueryUser_out:1\\|QueryUser_out_succ:1\\|QueryUser_out_fail:0\\|delay:7\\|ErrorCode#0\\|"));
            assertEquals(2, folder.listFiles().length);
        } finally {
            ConfTable.getInstance().delete("310");
            crontab.destroyService();
        }
    }
}
