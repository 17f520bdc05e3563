package com.huawei.corona.core.config.db.impl;

import java.util.Collection;
import java.util.Map;

/** 
 * table统计信息mbean
 */
public interface TableStatMBean
{
    /**
     * 获取表名
     * 
     * @return 表名
     */
    String getTableName();
    
    /**
     * 
     * 判断表是否定义为缓存
     * 
     * @return 判断表是否定义为缓存
     */
    boolean isCacheable();
    
    /**
     * 获取表上定义的唯一索引
     * 
     * @return 唯一索引ID组
     */
    String[] getUniqueIndexes();
    
    /**
     * 获取表上定义的非唯一索引ID
     * 
     * @return 非唯一索引ID
     */
    String[] getNonuniqueIndexes();
    
    /**
     * 获取引用当前表中记录的其他表
     * 
     * @return 引用此表记录的其他表
     */
    Map<String, Collection<String>> getRefererTables();
    
    /**
     * 获取与本表具有关系的所有表
     * 
     * @return 返回与本表有关系的表
     */
    Collection<String> getRelatedTables();
    
    /**
     * 获取表记录数
     * 
     * @return 表总记录数
     */
    int getRecordCount();
    
    /**
     * 表数据刷新
     */
    void refresh();
    
    /**
     * 表数据持久化
     */
    void persist();
}
