package com.huawei.corona.core.config.db;

import java.util.Collection;

/**
 * 数据处理接口
 * 
 */
public interface IDataProcessor<T extends IRecord<T>>
{
    /**
     * 
     * 处理数据
     * 
     * @param oldValues 修改前数据
     * @return Collection<T>
     */
    Collection<T> process(Collection<T> oldValues);

    /**
     * 
     * 撤销process操作
     * 
     * @param afterProcessValues process后的数据
     * @return Collection<T>
     */
    Collection<T> revert(Collection<T> afterProcessValues);

    /**
     * Single-record forms of process and revert above.
     */
    T process(T t);

    T revert(T t);
}
