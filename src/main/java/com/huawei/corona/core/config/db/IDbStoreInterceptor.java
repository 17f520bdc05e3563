package com.huawei.corona.core.config.db;

/**
 * 拦截器接口
 * 
 */
public interface IDbStoreInterceptor
{
    /**
     * 预处理
     * 
     */
    void onStartTranscation();

    /**
     * 后处理
     * 
     */
    void onCommitTranscation(String identifier);
}
