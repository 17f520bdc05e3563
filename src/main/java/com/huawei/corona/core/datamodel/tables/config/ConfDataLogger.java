/*
 * Logs the status of configuration entries whose value type is 2, translating raw values to labels
 * through each entry's enum definition. configContainer remembers the last logged status per
 * parameter name: while it is empty a refresh logs every such entry as an initial value, and once
 * it holds anything, later refreshes log only entries that are new or whose status differs from
 * the remembered one.
 */
package com.huawei.corona.core.datamodel.tables.config;

import com.huawei.corona.core.config.db.IDataListener;
import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.LogManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 配置数据记录类
 *
 */
public class ConfDataLogger implements IDataListener<ConfRecord>
{
    private static final String DATACHANGED = "tableName=%s,items=%s,oldValue=%s,newValue=%s";
    
    private static final String DATAINITIAL = "tableName=%s,items=%s,value=%s";
    
    // ":" 正则表达式
    private static final Pattern SEPERATOR_PATTERN = Pattern.compile(":");

    // "|" 正则表达式
    private static final Pattern VERTICAL_PATTERN = Pattern.compile("\\|");
    
    private static final IRunningLogger RUNNING = LogManager.getRunningLogger("DBService");
    
    /**
     * Per-instance memory of the last logged status, keyed by parameter name alone, so records
     * sharing a name but differing in node type or id overwrite each other's entry.
     */
    private Map<String, String> configContainer = new HashMap<String, String>();
    
    @Override
    public void refresh(Collection<ConfRecord> records)
    {
        // If nothing was stored on earlier refreshes, for instance no record had value type 2 and
        // a non-null value, this refresh is treated as the initial load again.
        if (configContainer.isEmpty())
        {
            ConfRecord field = null;
            Iterator<ConfRecord> iterator = records.iterator();
            while (iterator.hasNext())
            {
                field = iterator.next();
                if (2 == field.getValueType())
                {
                    recordLoadLog(field);
                }
            }
            return;
        }
        
        ConfRecord field = null;
        Iterator<ConfRecord> iterator = records.iterator();
        while (iterator.hasNext())
        {
            field = iterator.next();
            if (2 == field.getValueType())
            {
                recordChangedLog(field);
            }
        }
        
    }
    
    /**
     * 获取开关status
     * 
     * @param enumName
     *            开关类型的定义
     * @param value
     *            开关的值
     * @return 开关status
     */
    private String getSwitchStatus(final String enumName, final String value)
    {
        if (StringUtils.isEmpty(enumName))
        {
            // With no enum definition the raw value is the status.
            return value;
        }
        
        // Entries without a colon can never match, since the test below needs the value followed
        // by a colon.
        String[] entries = VERTICAL_PATTERN.split(enumName);
        for (String status : entries)
        {
            // The key before ":" must equal the value. For example, "0:off|1:on" with value "1"
            // gives "on", and "10:x" does not match "1".
            if (status.startsWith(value + ":"))
            {
                // "1:stauts" 返回status
                if (SEPERATOR_PATTERN.split(status).length > 1)
                {
                    // Only the text between the first and second colon is returned, so "1:on:x"
                    // gives "on"; an entry like "1:" splits to one piece and the search moves on.
                    return SEPERATOR_PATTERN.split(status)[1];
                }
            }
        }
        
        // With no matching entry, e.g. value "2" against "0:off|1:on", the raw value "2" is the
        // status.
        return value;
    }
    
    /**
     * 记录开关变化日志
     * 
     * @param field
     *            配置记录
     */
    private void recordChangedLog(final ConfRecord field)
    {
        String paramName = field.getParamName();
        String value = field.getConfigValue();
        // A null value is neither logged nor stored; the remembered status, if any, stays as it
        // was.
        if(null == value)
        {
            return;
        }
        String enumName = field.getEnumName();
        String oldSwitchStatus = (configContainer.containsKey(paramName)) ? configContainer.get(paramName) : "";
        String newSwitchStatus = getSwitchStatus(enumName, value);
        
        // 未保存老状态，或新状态不一致，记录日志
            if (!configContainer.containsKey(paramName) || (configContainer.containsKey(paramName) && 
                    !oldSwitchStatus.equals(newSwitchStatus)))
            {
                // The new status is stored before logging, so the next refresh compares against
                // it.
                configContainer.put(paramName,newSwitchStatus);
                RUNNING.info("DataChanged", DATACHANGED,"T_CONFIG",paramName,oldSwitchStatus,newSwitchStatus);
            }
        }
    
    /**
     * 记录开关初始化日志
     * 
     * @param field
     *            配置记录
     */
    private void recordLoadLog(final ConfRecord field)
    {
        String value = field.getConfigValue();
        if(null == value)
        {
            return;
        }
        String enumName = field.getEnumName();
        String switchStatus = getSwitchStatus(enumName, value);
        configContainer.put(field.getParamName(),switchStatus);
        RUNNING.info("Initial", DATAINITIAL,"T_CONFIG",field.getParamName(), switchStatus);
    }
}
