package com.huawei.corona.core.datamodel;

import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;

/**
 * <p>
 * Configuration item class
 * </p>
 *
 */
final class ConfigItem
{
    private ConfRecord record;
    
    /**
     * Each flag marks a parse as done, so a value is parsed at most once per record and a failed
     * parse is not retried; the matching value then stays null.
     */
    private boolean intSet = false;
    
    private boolean longSet = false;
    
    private boolean boolSet = false;
    
    private Integer intValue;
    
    private Long longValue;
    
    private Boolean boolValue;
    
    /**
     * <p>Constructor for ConfigItem.</p>
     *
     * @param record a {@link com.huawei.corona.core.datamodel.tables.config.ConfRecord} object.
     */
    public ConfigItem(ConfRecord record)
    {
        this.record = record;
    }
    
    /**
     * <p>Getter for the field <code>record</code>.</p>
     *
     * @return a {@link com.huawei.corona.core.datamodel.tables.config.ConfRecord} object.
     */
    public ConfRecord getRecord()
    {
        return record;
    }

    /**
     * <p>Setter for the field <code>record</code>.</p>
     *
     * @param record a {@link com.huawei.corona.core.datamodel.tables.config.ConfRecord} object.
     */
    public void setRecord(ConfRecord record)
    {
        this.record = record;
        // The new value is parsed again on the next read.
        intSet = false;
        longSet = false;
        boolSet = false;
    }
    
    /**
     * <p>Getter for the field <code>intValue</code>.</p>
     *
     * @return a {@link java.lang.Integer} object.
     */
    public Integer getIntValue()
    {
        if (!intSet)
        {
            try
            {
                // An empty or non-numeric value, including a null config value read as "", logs an
                // error and leaves intValue null, which callers treat as missing.
                intValue = Integer.valueOf(getStrValue());
            }
            catch (NumberFormatException exp)
            {
                LogManager.getDebugLogger("DBService").error(DebugType.DFT_OPER_COMMON,
                    this.getClass().getName(), "",
                    "The config value of", record.getParamName(),
                    "is not valid int value. The value is", getStrValue());
            }
            
            // Set even after a failure so the error is logged only once.
            intSet = true;
        }
        
        return intValue;
    }
    
    /**
     * <p>Getter for the field <code>longValue</code>.</p>
     *
     * @return a {@link java.lang.Long} object.
     */
    public Long getLongValue()
    {
        if (!longSet)
        {
            try
            {
                // Same as for int; numbers outside the long range also fail here.
                longValue = Long.valueOf(getStrValue());
            }
            catch (NumberFormatException exp)
            {
                LogManager.getDebugLogger("DBService").error(DebugType.DFT_OPER_COMMON,
                    this.getClass().getName(), "",
                    "The config value of", record.getParamName(),
                    "is not valid long value. The value is", getStrValue());
            }
            
            longSet = true;
        }
        
        return longValue;
    }
    
    /**
     * <p>Getter for the field <code>boolValue</code>.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public Boolean getBoolValue()
    {
        if (!boolSet)
        {
            try
            {
                // Every value except "0" counts as true, including "" from a null config value and
                // the text "false".
                boolValue = !"0".equals(getStrValue());
            }
            catch (NumberFormatException exp)
            {
                LogManager.getDebugLogger("DBService").error(DebugType.DFT_OPER_COMMON,
                    this.getClass().getName(), "",
                    "The config value of", record.getParamName(),
                    "is not valid boolean value. The value is", getStrValue());
            }
            
            boolSet = true;
        }
        
        return boolValue;
    }
    
    /**
     * <p>Getter for the field <code>strValue</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getStrValue()
    {
        // A null config value is reported as an empty string, never as null.
        return record.getConfigValue() == null ? "" : record.getConfigValue();
    }
}
