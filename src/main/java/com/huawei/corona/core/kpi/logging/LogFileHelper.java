package com.huawei.corona.core.kpi.logging;

import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datetime.TimestampUtils;
import com.huawei.corona.core.dispatchmodel.NodeType;
import com.huawei.corona.core.util.SafeStringBuilder;
import com.huawei.sgp.core.util.Constant;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * This class is used to provide log file relative method, including:
 * </p>
 * <ul>
 * <li>get log folder</li>
 * <li>get temp log file</li>
 * <li>get temp log file name</li>
 * <li>get archive log file</li>
 * </ul>
 */
public final class LogFileHelper {

    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    private static final Date DATE = new Date();

    private static String tempLogFilename = null;
    private static String logFolderName = null;

    /**
     * Hide default constructor
     */
    private LogFileHelper() {

    }

    /**
     * Get the archive log file with the given timestamp
     * 
     * @param time
     *            the timestamp
     * @return the archive log file object
     */
    public static File getArchiveFile(long time) {
        // DATE is shared and reset on every call.
        DATE.setTime(time);
        // Second precision, so two archives made within the same second get the same name.
        String dt = TimestampUtils.getTimestamp("yyyyMMddHHmmss", TimeZone.getDefault(), DATE);
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.setLength(0);
        buffer.append(getProductName()).append("_KPI_").append(dt).append(".log");
        return new File(getLogFolder(), buffer.toString());
    }

    /**
     * get the service kpi log folder object
     * 
     * @return the log folder, service stat log will be store here
     */
    public static File getLogFolder() {
        // Computed once and cached; later changes to the home property or node settings are not
        // picked up. Shape: <home>/data/servicekpi/<node type in lower case>-<node id>.
        if (logFolderName == null) {
            logFolderName = System.getProperty("com.huawei.sgp.home") + "/data/servicekpi/"
                    + NodeType.valueOf(Constant.SGP_NODETYPE).getName().toLowerCase(Locale.US) + "-"
                    + Constant.SGP_NODEID;
        }
        return new File(logFolderName);
    }

    /**
     * get the service kpi log folder name
     * 
     * @return the log folder name, service stat log will be store here
     */
    public static String getLogFolderName() {
        // Null until getLogFolder has run at least once.
        return logFolderName;
    }

    /**
     * get the temp log file object
     * 
     * @return the temporary log file object, the service stat record of current time will write to this file
     */
    public static File getTempLogFile() {
        // Cached on first call, so ProductName is read once for the temp name, while archive names
        // read it on every call.
        if (tempLogFilename == null) {
            StringBuilder buffer = BUFFER.getClearBuffer();
            buffer.append(getProductName()).append("_KPI.log");
            tempLogFilename = buffer.toString();
        }
        return new File(getLogFolder(), tempLogFilename);
    }

    /**
     * get temp log file name
     * 
     * @return the temporary log file name
     */
    public static String getTempLogFilename() {
        // Null until getTempLogFile has run at least once.
        return tempLogFilename;
    }

    private static String getProductName() {
        return ConfigureDataService.getProperty("ProductName", "ServicePlatform");
    }

}
