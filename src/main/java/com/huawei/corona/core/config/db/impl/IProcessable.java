package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.IRecord;

/**
 * 数据支持数据处理的接口
 *
 * @param <T>
 */
public interface IProcessable<T extends IRecord<T>> extends IRecord<T>
{
    /**
     * 数据处理
     */
    void process();

    /**
     * 数据恢复
     */
    void revert();
}
