/*
 * Indexes every record of a watched table in a single tree keyed by one field's value, optionally
 * lowered with Locale.US, and looks elements up by that key. refresh rebuilds the tree from the
 * full record set and swaps it in. Subclasses choose both the tree type and the element that
 * stands for a record.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.collection.ITree;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.util.CoronaObjectUtils;

import java.util.Collection;
import java.util.Locale;

/** 
 * 抽象数据索引
 *  
 */
public abstract class AbstractTreeDataIndex<T extends IRecord<T>, E> extends AbstractDataMonitor<T>
{
    
    /**
     * This initializer runs after the superclass constructor and before the constructor body, and
     * refresh then builds another tree. So createTree runs at least twice for each instance.
     */
    private ITree<E> data = createTree();
    
    private boolean caseSensitive = true;
    
    private String fieldName = null;
    
    /**
     * <默认构造函数> 
     */
    protected AbstractTreeDataIndex(ITable<T> pTable, boolean caseSensitive, String fieldName)
    {
        super(pTable);
        this.caseSensitive = caseSensitive;
        this.fieldName = fieldName;
        // caseSensitive and fieldName are set before this call, so the initial load uses them.
        refresh(pTable.queryAll());
    }
    
    /**
     * 创建索引数据集合结构
     * 
     * @return 索引数据集合结构
     */
    protected abstract ITree<E> createTree();
    
    /**
     * 拷贝数据库字段生成元素对象
     * 
     * @param field 数据库字段对象
     * @return 在集合中的元素
     */
    protected abstract E createElement(T field);
    
    @Override
    public void refresh(Collection<T> fields)
    {
        ITree<E> temp = createTree();
        for (T field : fields)
        {
            String uniqueKey = CoronaObjectUtils.joinFieldValues(field, fieldName);
            if (!caseSensitive)
            {
                uniqueKey = uniqueKey.toLowerCase(Locale.US);
            }
            // createElement gets no earlier value for the key, so what happens when two records
            // share a key is decided by the tree's put.
            temp.put(uniqueKey, createElement(field));
        }
        data = temp;
    }
    
    public E getData(String key, boolean congruent)
    {
        if (!caseSensitive)
        {
            // The key is lowered to match the stored keys, so "ABC" finds an element stored under
            // "abc".
            key = key.toLowerCase(Locale.US);
        }
        return data.get(key, congruent);
    }
    
}
