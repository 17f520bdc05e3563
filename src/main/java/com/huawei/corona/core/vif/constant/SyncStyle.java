/*
 * Int codes for how a sync is done: INCREMENT is 0, FULL is 1.
 */
package com.huawei.corona.core.vif.constant;

public abstract class SyncStyle
{
    /**
     * 增量同步
     */
    public static final int INCREMENT = 0;
    
    /**
     * 全量同步
     */
    public static final int FULL = 1;
}
