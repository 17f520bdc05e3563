/*
 * Builds an in-memory map from parameter name to config item out of the configuration table. Only
 * records that apply to this node are kept, and for each name the most specific one wins. The
 * constructor loads every row once. refresh builds a complete new map and swaps it in with a
 * single assignment, rather than changing the map that readers use.
 */
package com.huawei.corona.core.datamodel;

import com.huawei.corona.core.config.db.impl.datalistener.AbstractDataMonitor;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.sgp.core.util.Constant;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>ConfigData class.</p>
 *
 */
class ConfigData extends AbstractDataMonitor<ConfRecord>
{
    private Map<String, ConfigItem> configs;

    /**
     * <p>Constructor for ConfigData.</p>
     */
    protected ConfigData()
    {
        super(ConfTable.getInstance(), true);
        refresh(ConfTable.getInstance().queryAll());
    }

    /** {@inheritDoc} */
    @Override
    public void refresh(Collection<ConfRecord> records)
    {
        Map<String, ConfigItem> temp = new HashMap<>();
        for (ConfRecord record : records)
        {
            if (!isForThisNode(record))
            {
                continue;
            }

            // The first applicable record for a name creates the item; later ones replace its
            // record only when isPriorThan prefers them.
            ConfigItem item = temp.get(record.getParamName());
            if (item == null)
            {
                item = new ConfigItem(record);
                temp.put(record.getParamName(), item);
            }
            else if (isPriorThan(record, item.getRecord()))
            {
                item.setRecord(record);
            }
        }
        configs = temp;
    }

    /**
     * <p>getConfigItem.</p>
     *
     * @param confName a {@link java.lang.String} object.
     * @return a {@link com.huawei.corona.core.datamodel.ConfigItem} object.
     */
    public ConfigItem getConfigItem(String confName)
    {
        // Returns null for a name that has no applicable record; the constructor's refresh ensures
        // the map itself is set.
        return configs.get(confName);
    }

    private boolean isPriorThan(ConfRecord one, ConfRecord another)
    {
        // A higher node type wins, and equal types fall back to the higher node id. On a full tie
        // the existing record stays, so the first one seen wins. Examples: (type 3, id 0) beats
        // (type 0, id 5), and (3, 7) beats (3, 0).
        if (one.getNodeType() > another.getNodeType())
        {
            return true;
        }
        else if (one.getNodeType() == another.getNodeType())
        {
            if (one.getNodeId() > another.getNodeId())
            {
                return true;
            }
        }

        return false;
    }

    private boolean isForThisNode(ConfRecord record)
    {
        // Zero acts as a wildcard: a record applies when its node type is zero or this node's
        // type, and its node id is zero or this node's id.
        if (Constant.SGP_NODETYPE == record.getNodeType() || record.getNodeType() == 0)
        {
            if (Constant.SGP_NODEID == record.getNodeId() || record.getNodeId() == 0)
            {
                return true;
            }
        }
        return false;
    }
}
