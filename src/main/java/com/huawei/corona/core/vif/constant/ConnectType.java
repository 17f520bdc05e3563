/*
 * Byte codes for which side a connection is: SERVER is 0, CLIENT is 1.
 */
package com.huawei.corona.core.vif.constant;

public abstract class ConnectType
{
    /**
     * 服务端
     */
    public static final byte SERVER = 0;
    
    /**
     * 客户端
     */
    public static final byte CLIENT = 1;
}
