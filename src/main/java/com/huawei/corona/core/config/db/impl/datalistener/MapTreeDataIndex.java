package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.AbstractMultiTree;
import com.huawei.corona.core.collection.LiteralTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

/**
 * 基于字典树的数据索引。
 */
public class MapTreeDataIndex<T extends IRecord<T>> extends AbstractMapTreeDataIndex<T, T> {

    /**
     * 
     * @param pTable   数据表
     * @param uniqueKeys 唯一键字段
     * @param fieldName  字段
     */
    public MapTreeDataIndex(ITable<T> pTable, String fieldName, String...uniqueKeys)  {
        super(pTable, fieldName, uniqueKeys);
    }

    /**
     * 
     * @param pTable   数据表
     * @param caseSensitive 是否区分大小写
     * @param uniqueKeys 唯一键字段
     * @param fieldName  字段
     */
     public MapTreeDataIndex(ITable<T> pTable, boolean caseSensitive, String fieldName, String...uniqueKeys)  {
        super(pTable, caseSensitive,fieldName,uniqueKeys);
    }
    
    /**
     * Returns a new tree on each call, so a tree is never shared between calls.
     */
    @Override
    protected AbstractMultiTree<T> createTree() {
        return new LiteralTree<T>();
    }
    
    @Override
    protected T createElement(T field, T element) {
        return field;
    }

}
