/*
 * Holds configuration parameter names, some with a fallback value to pass to lookups such as
 * ConfigureDataService.getProperty. The class is abstract and carries only constants.
 */
package com.huawei.corona.core.datamodel;

/**
 * <p>
 * 配置字典
 * </p>
 *
 */

public abstract class ConfigDictionary {

    /**
     * 产品名称
     */
    public static final String PRODUCT_NAME = "ProductName";

    /**
     * 缺省的产品名称
     */
    public static final String DEFAULT_PRODUCT_NAME = "ServicePlatform";

    /**
     * Fabric的IP地址
     */
    public static final String FABRIC_IP = "FabricIP";

    /**
     * 缺省的Fabric的IP地址
     */
    public static final String DEFAULT_FABRIC_IP = "127.0.0.1";

    /*
     * 业务KPI日志刷新周期
     */
    public static final String SERVICE_KPI_LOG_FLUSH_CYCLE = "ServiceKpiLogFlushCycle";
    
    public static final int DEFAULT_SERVICE_KPI_LOG_FLUSH_CYCLE = 0;

    /*
     KPI数据入库的周期
     */
    public static final String SERVICE_KPI_LOG_SWITCH_CYCLE = "ServiceKpiLogSwitchCycle";
    
    public static final int DEFAULT_SERVICE_KPI_LOG_SWITCH_CYCLE = 1800;
    
    /**
     * 系统初始化Handler
     */
    public static final String SYS_INIT_HANDLER = "SysInitHandler";
    
    /**
     * Unlike most names here, this one has no default constant beside it.
     */
    public static final String OTP_VERSION = "OtpVersion";
}
