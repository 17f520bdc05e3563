/*
 * Holds one statistic setting: an inner index that is the table's unique key, a type string and a
 * long threshold value, resolved to StatisticConfigTable for storage. toString renders the three
 * fields on separate lines between a begin banner line and an end banner line.
 */
package com.huawei.corona.core.datamodel.tables.statistic;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.util.SafeStringBuilder;

import org.apache.commons.lang3.SystemUtils;

public class StatisticConfigRecord
    implements IRecord<StatisticConfigRecord>
{
    /**
     * One builder source shared by every instance of this class, reused by each toString call
     * instead of allocating a fresh builder.
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    private int innerIndex;

    private String statisticType;

    private long criticalValue;

    public int getInnerIndex()
    {
        return innerIndex;
    }

    public void setInnerIndex(int innerIndex)
    {
        this.innerIndex = innerIndex;
    }

    public String getStatisticType()
    {
        return statisticType;
    }

    public void setStatisticType(String statisticType)
    {
        this.statisticType = statisticType;
    }

    public long getCriticalValue()
    {
        return criticalValue;
    }

    public void setCriticalValue(long criticalValue)
    {
        this.criticalValue = criticalValue;
    }

    public ITable<StatisticConfigRecord> getTable()
    {
        return StatisticConfigTable.getInstance();
    }

    public String toString()
    {
        StringBuilder builder = BUFFER.getClearBuffer();

        builder.append("===================Value Begin=======================").append(SystemUtils.LINE_SEPARATOR);
        builder.append("innerIndex:").append(innerIndex).append(SystemUtils.LINE_SEPARATOR);
        builder.append("statisticType:").append(statisticType).append(SystemUtils.LINE_SEPARATOR);
        builder.append("criticalValue:").append(criticalValue).append(SystemUtils.LINE_SEPARATOR);
        builder.append("===================Value End=======================").append(SystemUtils.LINE_SEPARATOR);

        // Copies the text out, so the returned string stays valid after the shared buffer is
        // cleared for the next call.
        return builder.toString();
    }
}
