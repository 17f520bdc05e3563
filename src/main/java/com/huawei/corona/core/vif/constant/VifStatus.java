/*
 * Int codes for an interface's state: NORMAL 0, DISCONN 1, DELETE 2; DefaultVifInfo.markDelete
 * sets DELETE.
 */
package com.huawei.corona.core.vif.constant;

public abstract class VifStatus
{
    /**
     * 正常
     */
    public static final int NORMAL = 0;
    
    /**
     * 掉线
     */
    public static final int DISCONN = 1;
    
    /**
     * 被删除
     */
    public static final int DELETE = 2;
}
