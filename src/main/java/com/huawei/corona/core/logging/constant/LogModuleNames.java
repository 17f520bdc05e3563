/*
 * Holds three fixed module-name strings as constants; the class is abstract and declares nothing
 * else.
 */
package com.huawei.corona.core.logging.constant;

/**
 * Running log module names
 * 
 */
public abstract class LogModuleNames {
    public static final String OAM = "OAM";
    public static final String CORONA = "Corona";
    public static final String DB_SERVICE = "DBService";
}
