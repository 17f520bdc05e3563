/*
 * Keeps a shared map from configuration parameter name to value, loaded from all config table rows
 * at construction and rebuilt whole on each refresh.
 */
package com.huawei.corona.core.datamodel.monitor;

import com.huawei.corona.core.config.db.impl.datalistener.AbstractDataMonitor;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ConfigDataListener extends AbstractDataMonitor<ConfRecord>
{
    private static Map<String, String> configMap = new HashMap<String, String>();
    
    /**
     * Declared after configMap so that configMap's initializer, resetting it to an empty map,
     * cannot run after the constructor's refresh and undo it.
     */
    private static ConfigDataListener instance = new ConfigDataListener();
    
    protected ConfigDataListener()
    {
        super(ConfTable.getInstance());
        refresh(ConfTable.getInstance().queryAll());
    }
    
    public static ConfigDataListener getInstance()
    {
        return instance;
    }
    
    public Map<String, String> getConfigData()
    {
        return configMap;
    }
    
    @Override
    public void refresh(Collection<ConfRecord> records)
    {
        Map<String, String> temp = new HashMap<String, String>();
        for(ConfRecord confRecord : records)
        {
            temp.put(confRecord.getParamName(), confRecord.getConfigValue());
        }
        // Replacing the reference means a caller holding the old map never sees it half-filled;
        // duplicate parameter names keep the last record's value.
        configMap = temp;
    }
}
