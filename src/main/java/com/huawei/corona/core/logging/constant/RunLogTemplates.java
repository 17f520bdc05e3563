package com.huawei.corona.core.logging.constant;

/**
 * Running log info content template
 * 
 */
public abstract class RunLogTemplates {
    /**
     * Filled with String.format: SYSTEM_INIT needs one argument, the other two templates need two
     * each.
     */
    public static final String SYSTEM_INIT = "The table data of memory is not initialized, tableName=%s"; // NOSONAR

    public static final String ABNORMOL_STATUS = "desc=%s,details=%s"; // NOSONAR
    public static final String ABNORMOL_STATUS_RECOVERY = "desc=%s,details=%s"; // NOSONAR
}
