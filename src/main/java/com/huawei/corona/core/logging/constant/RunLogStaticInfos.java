package com.huawei.corona.core.logging.constant;

/**
 * Running log event sources
 * 
 */
public abstract class RunLogStaticInfos {
    /**
     * These constants share their names with the templates in RunLogTemplates.
     */
    public static final String ABNORMOL_STATUS = "AbnormolStatus"; // NOSONAR
    public static final String ABNORMOL_STATUS_RECOVERY = "AbnormolStatusRecovery"; // NOSONAR

    public static final String SYSTEM_INIT = "Initial"; // NOSONAR
}
