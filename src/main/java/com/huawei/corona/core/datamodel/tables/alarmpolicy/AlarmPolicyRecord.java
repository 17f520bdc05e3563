/*
 * Holds one alarm policy row: the alarm id and name, the node type and id it applies to,
 * monitoring intervals and counts for raising and for clearing the alarm, its type and a
 * suppression time. Each record names the shared AlarmPolicyTable as its owner, and that table
 * identifies rows by alarm id, node type and node id together. Values go in and out through plain
 * accessors, and toString writes one labelled line per field it lists, between banner lines, for
 * logging.
 */
package com.huawei.corona.core.datamodel.tables.alarmpolicy;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

import org.apache.commons.lang3.SystemUtils;

/**
 * 告警策略表
 *
 */
public final class AlarmPolicyRecord implements IRecord<AlarmPolicyRecord> {
    
    /**
     * Returns the shared singleton, so all records resolve to the same table instance and its
     * index.
     */
    @Override
    public ITable<AlarmPolicyRecord> getTable() {
        return AlarmPolicyTable.getInstance();
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // SystemUtils.LINE_SEPARATOR is the platform's line separator, so the dump splits into one
        // line per field on any operating system.
        builder.append("===================Value Begin=======================")
                .append(SystemUtils.LINE_SEPARATOR);
        builder.append("alarmId:").append(alarmId).append(SystemUtils.LINE_SEPARATOR);
        builder.append("alarmName:").append(alarmName).append(SystemUtils.LINE_SEPARATOR);
        builder.append("nodeType:").append(nodeType).append(SystemUtils.LINE_SEPARATOR);
        builder.append("nodeId:").append(nodeId).append(SystemUtils.LINE_SEPARATOR);
        builder.append("alarmMonInterval:").append(alarmMonInterval).append(SystemUtils.LINE_SEPARATOR);
        builder.append("alarmMonTimes:").append(alarmMonTimes).append(SystemUtils.LINE_SEPARATOR);
        builder.append("clearMonInterval:").append(clearMonInterval).append(SystemUtils.LINE_SEPARATOR);
        builder.append("clearMonTimes:").append(clearMonTimes).append(SystemUtils.LINE_SEPARATOR);
        builder.append("alarmType:").append(alarmType).append(SystemUtils.LINE_SEPARATOR);
        builder.append("===================Value End=======================")
                .append(SystemUtils.LINE_SEPARATOR);
        return builder.toString();
    }

    // 告警编号
    private String alarmId;

    // 告警名称
    private String alarmName;

    // 网元类型
    private int nodeType;

    // 网元编号
    private int nodeId;

    // 告警监控间隔
    private int alarmMonInterval;

    // 告警监控次数
    private int alarmMonTimes;

    // 恢复监控间隔
    private int clearMonInterval;

    // 恢复监控次数
    private int clearMonTimes;

    // 告警类型
    private int alarmType;
    
    /**
     * No unit is fixed by this class; the value is stored exactly as set.
     */
    private int suppressionTime;

    public String getAlarmId() {
        return alarmId;
    }

    /**
     * Like every setter here, stores the argument as given: null ids and zero or negative counts
     * and intervals are not rejected.
     */
    public void setAlarmId(final String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(final String alarmName) {
        this.alarmName = alarmName;
    }

    public int getNodeType() {
        return nodeType;
    }

    /**
     * nodeType, nodeId and alarmId are the three fields AlarmPolicyTable declares as its unique
     * index.
     */
    public void setNodeType(final int nodeType) {
        this.nodeType = nodeType;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(final int nodeId) {
        this.nodeId = nodeId;
    }

    public int getAlarmMonInterval() {
        return alarmMonInterval;
    }

    public void setAlarmMonInterval(final int alarmMonInterval) {
        this.alarmMonInterval = alarmMonInterval;
    }

    public int getAlarmMonTimes() {
        return alarmMonTimes;
    }

    public void setAlarmMonTimes(final int alarmMonTimes) {
        this.alarmMonTimes = alarmMonTimes;
    }

    public int getClearMonInterval() {
        return clearMonInterval;
    }

    public void setClearMonInterval(final int clearMonInterval) {
        this.clearMonInterval = clearMonInterval;
    }

    public int getClearMonTimes() {
        return clearMonTimes;
    }

    public void setClearMonTimes(final int clearMonTimes) {
        this.clearMonTimes = clearMonTimes;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(final int alarmType) {
        this.alarmType = alarmType;
    }

    public int getSuppressionTime()
    {
        return suppressionTime;
    }

    public void setSuppressionTime(int suppressionTime)
    {
        this.suppressionTime = suppressionTime;
    }
}
