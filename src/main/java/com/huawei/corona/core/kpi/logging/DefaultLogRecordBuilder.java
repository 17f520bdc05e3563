/*
 * Turns one performance statistic into a single pipe-delimited KPI log line. init must run first;
 * it fixes the timestamp, device name and IP address that prefix every record until the next init.
 * buildRecord splits the statistic's name into fields, writes the interface total, success and
 * failure counts and the average delay, and then writes the error-code counts. Null is returned
 * for statistics with nothing counted, which tells the caller to skip them.
 */
package com.huawei.corona.core.kpi.logging;

import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datetime.TimestampUtils;
import com.huawei.corona.core.statistic.IPerformance;
import com.huawei.corona.core.statistic.IStatistic;
import com.huawei.corona.core.statistic.impl.ErrorStatisticComparator;
import com.huawei.corona.core.util.SafeStringBuilder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

//CHECKSTYLE:OFF this is a default implementation
class DefaultLogRecordBuilder implements ILogRecordBuilder {
    //CHECKSTYLE:ON

    // the individual field index in the statistic name string
    private static final int INDEX_SP_ID = 0;
    private static final int INDEX_SERVICE_ID = 1;
    private static final int INDEX_COUNTRY_CODE = 2;
    private static final int INDEX_INTERFACE_TYPE = 3;
    private static final int INDEX_API_NAME = 4;
    private static final int INDEX_DIRECTION = 6;

    // the field separator
    private static final String FIELD_SEPARATOR = "|";
    // the error code separator
    private static final String ERR_CODE_SEPARATOR = "#";
    // the name value pair separator in error code calculation
    private static final String NAME_VALUE_SEPARATOR = ":";

    // the pattern to split the field in service kpi name
    private static final Pattern SPLIT_PATTERN = Pattern.compile("\\|");

    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    /**
     * Reused by each init call instead of allocating a new Date.
     */
    private final Date date = new Date();

    // the interface name relative field buffer
    private final StringBuilder fieldBuffer = new StringBuilder();

    // the timestamp
    private String timestamp;
    // the publisher name
    private String deviceName;
    // the ip address
    private String ipAddr;

    @Override
    public String buildRecord(IPerformance iPerformance) {
        // When request, success and failure counts are all zero or below, there is nothing to log,
        // and null signals the caller to skip this statistic.
        if (iPerformance.getRequestCount() <= 0 && iPerformance.getSuccessCount() <= 0
                && iPerformance.getFailureCount() <= 0) {
            return null;
        }
        // The name must yield at least seven fields, because index 6 is read; fewer fields throw
        // ArrayIndexOutOfBoundsException.
        String[] tokens = SPLIT_PATTERN.split(iPerformance.getName());
        StringBuilder buffer = BUFFER.getClearBuffer();
        // The leading separator means every field is enclosed by separators, for example
        // "|<timestamp>|<ip>|<device>|...".
        buffer.append(FIELD_SEPARATOR);
        // These three are null until init runs, in which case the text "null" is appended.
        appendField(buffer, timestamp);
        appendField(buffer, ipAddr);
        appendField(buffer, deviceName);

        appendField(buffer, tokens[INDEX_INTERFACE_TYPE]); // Service Type
        appendField(buffer, tokens[INDEX_SP_ID]); // SP ID
        appendField(buffer, tokens[INDEX_SERVICE_ID]); // Service ID
        appendField(buffer, tokens[INDEX_COUNTRY_CODE]); // Country Code
        String interfaceName = buildInterfaceName(tokens[INDEX_API_NAME], tokens[INDEX_DIRECTION]);
        long success = iPerformance.getSuccessCount();
        long failure = iPerformance.getFailureCount();
        // The total is success plus failure, not the request count; with 8 successes and 2
        // failures the fields are "query_in:10|query_in_succ:8|query_in_fail:2|".
        appendField(buffer, interfaceName, success + failure);
        appendField(buffer, interfaceName + "_succ", success);
        appendField(buffer, interfaceName + "_fail", failure);
        appendField(buffer, "delay", iPerformance.getAverage());
        appendErrCode(buffer, iPerformance);
        return buffer.toString();
    }

    @Override
    public void init(long time) {
        initTimestamp(time);
        initDeviceName();
        initIpAddr();
    }

    /**
     * Writes "ErrorCode#code:count#code:count|", ordered by ErrorStatisticComparator, or
     * "ErrorCode#0|" when no error attachments exist.
     */
    private void appendErrCode(StringBuilder buffer, IPerformance performance) {
        buffer.append("ErrorCode");
        List<IStatistic> errStat = performance.attachments(StatConstansts.ERROR, new ErrorStatisticComparator());
        if (!errStat.isEmpty()) {
            for (IStatistic stat : errStat) {
                buffer.append(ERR_CODE_SEPARATOR).append(stat.getName()).append(NAME_VALUE_SEPARATOR)
                        .append(stat.getCount());
            }
        } else {
            buffer.append(ERR_CODE_SEPARATOR).append("0");
        }
        buffer.append(FIELD_SEPARATOR);
    }

    private StringBuilder appendField(StringBuilder buffer, Object value) {
        return buffer.append(value).append(FIELD_SEPARATOR);
    }

    private StringBuilder appendField(StringBuilder buffer, Object name, Object value) {
        return buffer.append(name).append(NAME_VALUE_SEPARATOR).append(value).append(FIELD_SEPARATOR);
    }

    /**
     * The suffix depends on where the device name appears in the direction field. With device
     * "SP", a direction starting with "SP" gives "query_out" and one ending with "SP" gives
     * "query_in". When both hold, as for a direction of exactly "SP", the second check wins and
     * the result is "_in".
     */
    private String buildInterfaceName(String apiName, String direction) {
        String postfix = "";
        if (direction.startsWith(deviceName)) {
            postfix = "_out";
        }
        if (direction.endsWith(deviceName)) {
            postfix = "_in";
        }
        // fieldBuffer is per-instance state, so it is cleared before each use.
        fieldBuffer.setLength(0);
        fieldBuffer.append(apiName).append(postfix);
        return fieldBuffer.toString();
    }

    private void initDeviceName() {
        // Also used by buildInterfaceName, so it must be set before buildRecord is called.
        deviceName = ConfigureDataService.getProperty("ProductName", "ServicePlatform");
    }

    private void initIpAddr() {
        try {
            InetAddress addr = InetAddress.getLocalHost();
            ipAddr = addr.getHostAddress();
        } catch (UnknownHostException e) {
            // Host lookup failure falls back to the loopback address, so the field is never null
            // after init.
            ipAddr = "127.0.0.1";
        }
    }

    /**
     * Builds a minute-precision timestamp in the default time zone and adds "[DST]" when daylight
     * saving is in effect at that instant; init ignores the returned value.
     */
    private String initTimestamp(long time) {
        date.setTime(time);
        TimeZone timeZone = TimeZone.getDefault();
        timestamp = TimestampUtils.getTimestamp("yyyyMMddHHmm", timeZone, date);
        if (timeZone.inDaylightTime(date)) {
            timestamp += "[DST]";
        }
        return timestamp;
    }
}
