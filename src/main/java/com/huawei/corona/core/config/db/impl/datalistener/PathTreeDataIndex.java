/*
 * Indexes table records in a path tree on one field, optionally case-insensitive, and keeps each
 * record itself as the tree element.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.ITree;
import com.huawei.corona.core.collection.PathTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

/**
 * 基于路径树的数据索引。
 */
public class PathTreeDataIndex<T extends IRecord<T>> extends AbstractTreeDataIndex<T, T> {

    /**
     * 
     * @param pTable   数据表
     * @param caseSensitive 是否区分大小写
     * @param fieldName 字段
     */
    public PathTreeDataIndex(ITable<T> pTable, boolean caseSensitive, String fieldName)  {
        super(pTable, caseSensitive,fieldName);
    }

    @Override
    protected ITree<T> createTree() {
        return new PathTree<T>();
    }

    @Override
    protected T createElement(T field) {
        // No wrapping or copying is done: the element kept in the tree is the record passed in.
        return field;
    }

}
