/*
 * Periodically drains service KPI statistics into a temporary log file and rotates that file into
 * timestamped archives. The task registers itself as a configuration listener, and refresh
 * rebuilds the cycle monitor from the flush-cycle property. On each timeout, onTimeOut acts only
 * at a cycle boundary. It first flushes every statistic through the record builder and clears each
 * one written, then renames the temp file to an archive once the switch interval has passed since
 * lastSwitchTime.
 */
package com.huawei.corona.core.kpi.logging;

import com.huawei.corona.core.config.db.IDataListener;
import com.huawei.corona.core.crontab.AbstractCronTabTask;
import com.huawei.corona.core.datamodel.ConfigDictionary;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.corona.core.datetime.ICycleMonitor;
import com.huawei.corona.core.datetime.NaturalTimeCycleMonitor;
import com.huawei.corona.core.kpi.statistic.ServiceKpiManager;
import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.statistic.IPerformance;
import com.huawei.corona.core.timer.SgpTimerUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;

public class ServiceKpiLogTask extends AbstractCronTabTask implements IDataListener<ConfRecord> {

    /**
     * Field initializers run before the constructor body, so an overriding createRecordBuilder
     * executes before subclass fields are set.
     */
    private ILogRecordBuilder recordBuilder = createRecordBuilder();

    /**
     * Starts at 0, so the first flush is always followed by a switch, because the elapsed time
     * since 0 exceeds any switch cycle.
     */
    private long lastSwitchTime;

    private ICycleMonitor cycleMonitor;

    public ServiceKpiLogTask() {
        super(0, 0);
        setTimeOut(SgpTimerUtils.TICKS_PER_SECOND);
        // Registered before the initial refresh, so later configuration changes rebuild the cycle
        // monitor; refresh ignores the records and rereads the property.
        ConfTable.getInstance().addDataListener(this);
        refresh(ConfTable.getInstance().queryAll());
    }

    public void onTimeOut() {
        long millis = System.currentTimeMillis();
        // A null monitor, set when the flush cycle is zero or below, disables logging entirely.
        if (cycleMonitor == null || !cycleMonitor.isNewCycle(millis)) {
            return;
        }
        if (recordBuilder == null) {
            return;
        }
        // The flush comes before the switch, so this cycle's records are written into the file
        // that is archived.
        flushLog(millis);
        if (needSwitch(millis)) {
            switchLog(millis);
        }
    }

    @Override
    public void refresh(Collection<ConfRecord> records) {
        int cycle = ConfigureDataService.getPropertyAsInteger("ServiceKpiLogFlushCycle",
                ConfigDictionary.DEFAULT_SERVICE_KPI_LOG_FLUSH_CYCLE);
        if (cycle <= 0) {
            cycleMonitor = null;
        } else {
            // Rebuilt on every refresh; cycle boundaries are judged in UTC, with the configured
            // cycle in Calendar.MINUTE units.
            cycleMonitor = new NaturalTimeCycleMonitor(TimeZone.getTimeZone("UTC"), Calendar.MINUTE, cycle, 60);
        }
    }

    protected ILogRecordBuilder createRecordBuilder() {
        // Loads through the interface name, with DefaultLogRecordBuilder in the same package as
        // the default implementation class.
        ISingletonLoader<ILogRecordBuilder> loader = new FastSingletonLoader<ILogRecordBuilder>(ILogRecordBuilder.class
                .getName(), new StringBuilder(ILogRecordBuilder.class.getPackage().getName()).append(
                ".DefaultLogRecordBuilder").toString());
        return loader.load();
    }

    protected void flushLog(long time) {
        File folder = LogFileHelper.getLogFolder();
        if (!prepareFolder(folder)) {
            getDebugLogger().error(
                    DebugType.DFT_OPER_COMMON,
                    getClass().getName(),
                    "",
                    "Create service kpi folder failed, the folder is",
                    folder.getAbsolutePath());
            return;
        }
        BufferedWriter writer = null;
        File file = LogFileHelper.getTempLogFile();
        // Called once before the loop, so every record of one flush shares the same timestamp.
        recordBuilder.init(time);
        try {
            if (!file.exists() && !file.createNewFile()) {
                getDebugLogger().error(DebugType.DFT_OPER_COMMON, getClass().getName(), "",
                        "Create temp log file failed, the file is", file.getAbsolutePath());
                return;
            }
            Collection<IPerformance> perfs = ServiceKpiManager.getInstance().getAllServiceKpis();
            if (perfs.isEmpty()) {
                getDebugLogger().debug(DebugType.DFT_OPER_COMMON, getClass().getName(), "",
                        "No performance info, no need to log.");
                return;
            }
            // Opened in append mode, so successive flushes accumulate in the temp file until
            // switchLog archives it.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            for (IPerformance perf : perfs) {
                String record = recordBuilder.buildRecord(perf);
                if (record == null) {
                    continue;
                }
                writer.write(record);
                writer.newLine();
                // The write is flushed before perf.clear, so counts are cleared only after their
                // record reached the file. After an IOException, the remaining statistics keep
                // their counts for the next flush.
                writer.flush();
                perf.clear();
            }
        } catch (IOException e) {
            getDebugLogger()
                    .error(DebugType.DFT_OPER_COMMON, getClass().getName(), "",
                            "Write temp log file failed, the file is", file.getAbsolutePath());
            return;
        } finally {
            // closeQuietly also covers the early returns, where writer is still null.
            IOUtils.closeQuietly(writer);
        }
    }

    protected void switchLog(long time) {
        File file = LogFileHelper.getTempLogFile();
        File archive = LogFileHelper.getArchiveFile(time);
        // A missing temp file is not an error, and lastSwitchTime still advances. A failed rename
        // leaves lastSwitchTime unchanged, so the next flush retries the switch.
        if (file.exists() && !file.renameTo(archive)) {
            getDebugLogger().error(DebugType.DFT_OPER_COMMON, getClass().getName(), "",
                    "Rename temp log file to archive file failed, the temp file is",
                    LogFileHelper.getTempLogFile().getName(), "the archive file is", archive.getName());
            return;
        }
        lastSwitchTime = time;
    }

    private IDebugLogger getDebugLogger() {
        return LogManager.getDebugLogger("OAM");
    }

    private boolean needSwitch(long millis) {
        // The switch cycle is in seconds; multiplying by 1000L does the arithmetic in long, so
        // 3600 becomes 3,600,000 ms without int overflow.
        if (millis - lastSwitchTime >= 1000L * ConfigureDataService.getPropertyAsInteger("ServiceKpiLogSwitchCycle",
                ConfigDictionary.DEFAULT_SERVICE_KPI_LOG_SWITCH_CYCLE)) {
            return true;
        }
        return false;
    }

    private boolean newFolder(File folder) {
        if (!folder.mkdirs()) {
            getDebugLogger().error(DebugType.DFT_OPER_COMMON, getClass().getName(), "",
                    "Create log folder failed, the folder is", LogFileHelper.getLogFolderName());
            return false;
        }
        return true;
    }

    /**
     * A plain file occupying the folder path is deleted and replaced by a directory.
     */
    private boolean prepareFolder(File folder) {
        if (!folder.exists()) {
            return newFolder(folder);
        } else if (!folder.isDirectory()) {
            if (!folder.delete()) {
                getDebugLogger().error(DebugType.DFT_OPER_COMMON, getClass().getName(), "",
                        "Delete log folder failed, the folder is", LogFileHelper.getLogFolderName());
                return false;
            }
            return newFolder(folder);
        }
        return true;
    }
}
