package com.huawei.corona.core.config.db;

import java.util.Collection;

/**
 * 数据监听器接口
 * 
 */
public interface IDataListener<T extends IRecord<T>>
{
    /**
     * 刷新远程通知的数据
     * 
     * @param entitys 从DB中读取的数据
     */
    void refresh(Collection<T> entitys);
}
