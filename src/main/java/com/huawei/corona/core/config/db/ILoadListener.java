/*
 * Callbacks around a load run from an SQL string: start, success, failure.
 */
package com.huawei.corona.core.config.db;

public interface ILoadListener
{
    void onLoad(String sql);
    
    void onLoadSucceed(String sql);

    void onLoadFail(String sql, Throwable e);
}
