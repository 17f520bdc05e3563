/*
 * Indexes table records in a literal tree where each key holds a list of records instead of one,
 * so records sharing a field value are all kept. The parent class builds the index through the
 * createTree and createElement hooks, and createElement gets the list already stored for a key. A
 * second field name is also kept, and getSecondFuzzyKey turns a record into a string from that
 * field.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.AbstractMultiTree;
import com.huawei.corona.core.collection.LiteralTree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.util.CoronaObjectUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 基于字典树列表的数据索引。
 */
public class MapTreeCollectionDataIndex<T extends IRecord<T>> extends AbstractMapTreeDataIndex<T, Collection<T>> {

    /**
     * 第二层树的字段名
     */
    private String secondFuzzyKey = null;

    /**
     * @param pTable   数据表
     * @param uniqueKeys 唯一键字段
     * @param fieldName 字段
     */
    public MapTreeCollectionDataIndex(ITable<T> pTable, String fieldName, String secondFuzzyKey, String...uniqueKeys) {
        super(pTable,fieldName,uniqueKeys);
        this.secondFuzzyKey = secondFuzzyKey;
    }


    /**
     * @param pTable   数据表
     * @param caseSensitive 是否区分大小写
     * @param uniqueKeys 唯一键字段
     * @param fieldName 字段
     */
     public MapTreeCollectionDataIndex(ITable<T> pTable, boolean caseSensitive, String fieldName, String secondFuzzyKey,String...uniqueKeys)  {
        super(pTable, caseSensitive,fieldName,uniqueKeys);
        this.secondFuzzyKey = secondFuzzyKey;
    }
    
    @Override
    protected AbstractMultiTree<Collection<T>> createTree() {
        return new LiteralTree<Collection<T>>();
    }
    
    @Override
    protected Collection<T> createElement(T field, Collection<T> element) {
        // A null element means no record is stored under this key yet, so a new list is started.
        // Later records for the same key are appended to that list.
        if (element == null ) {
            element = new ArrayList<T>();
        }
        element.add(field);
        return element;
    }
    
    /**
     * 获取第二层树的指定数据记录的所有字段值
     * <br>  
     */
    public String getSecondFuzzyKey(T t){
        return CoronaObjectUtils.joinFieldValues(t, this.secondFuzzyKey);
    }
}
