package com.huawei.corona.core.config.db;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Identifies a table by its name and load priority. Traits order by priority ascending, then by
 * table name, so tables with a smaller priority load first and tables sharing a priority all keep
 * their own place in a sorted map.
 */
public final class TableTrait implements Comparable<TableTrait>
{
    private final String tableName;

    private final int priority;

    public TableTrait(String tableName, int priority)
    {
        this.tableName = tableName;
        this.priority = priority;
    }

    public String getTableName()
    {
        return tableName;
    }

    /**
     * Consistent with equals: two traits compare equal only when both the priority and the table
     * name are equal. A null name sorts before any other name.
     */
    @Override
    public int compareTo(TableTrait other)
    {
        if (priority != other.priority)
        {
            return priority < other.priority ? -1 : 1;
        }
        return ObjectUtils.compare(tableName, other.tableName);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + priority;
        result = prime * result + ((tableName == null) ? 0 : tableName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        TableTrait other = (TableTrait) obj;
        if (priority != other.priority)
        {
            return false;
        }
        if (tableName == null)
        {
            return other.tableName == null;
        }
        return tableName.equals(other.tableName);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("TableTrait [tableName=");
        builder.append(tableName);
        builder.append(", priority=");
        builder.append(priority);
        builder.append("]");
        return builder.toString();
    }
}
