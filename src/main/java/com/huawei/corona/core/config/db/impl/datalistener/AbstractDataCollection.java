/*
 * Groups the records of a watched table into collections keyed by the joined values of chosen
 * fields, and rebuilds that grouping from the full record set whenever refresh is called.
 * Subclasses decide what element stands for a record, returning null to leave the record out, and
 * what collection type holds each group. The new map is built aside and stored by a single
 * assignment, so the field only ever points at a fully built map.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.util.CoronaObjectUtils;
import com.huawei.corona.core.util.CoronaStringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** 
 * 抽象数据集合合集<br/> 
 * 根据存储记录自动按存储字段分类<br/> 
 * 记录存储到集合的数据结构由用户决定<br/> 
 *  
 */
public abstract class AbstractDataCollection<T extends IRecord<T>, E>
        extends AbstractDataMonitor<T>
{
    
    /**
     * The field names whose values are joined into a group key; getData callers must pass values
     * in this same order.
     */
    private String[] uniqueKeys = null;
    
    private Map<String, Collection<E>> data = null;
    
    /**
     * <默认构造函数>
     * 
     * @param table 需要监控变更的表
     * @param uniqueKeys 分组的唯一字段
     */
    public AbstractDataCollection(ITable<T> table, String... uniqueKeys)
    {
        super(table);
        this.uniqueKeys = uniqueKeys;
        // Running refresh inside this constructor means createElement and createCollection run
        // before any subclass constructor body, so they must not depend on subclass fields.
        refresh(table.queryAll());
    }
    
    @Override
    public void refresh(Collection<T> records)
    {
        Map<String, Collection<E>> tmp = new HashMap<String, Collection<E>>();
        
        for (T field : records)
        {
            E element = createElement(field);
            // A skipped record adds nothing. If every record for a key is skipped, no group exists
            // for that key and getData returns null.
            if (element == null)
            {
                continue;
            }
            
            String key = CoronaObjectUtils.joinFieldValues(field, uniqueKeys);
            
            Collection<E> list = tmp.get(key);
            if (list == null)
            {
                // createCollection runs only for the first kept record of each key and receives
                // that record.
                list = createCollection(field);
                tmp.put(key, list);
            }
            
            list.add(element);
        }
        
        data = tmp;
    }
    
    /**
     * 获取数据集合
     * 
     * @param keys 用于分组的唯一字段值
     * @return 数据集合 <无效查询结果返回null>
     */
    public Collection<E> getData(String... keys)
    {
        // Stored keys come from CoronaObjectUtils.joinFieldValues and this lookup key comes from
        // CoronaStringUtils.join, so a lookup only finds a group when both joins produce the same
        // string for the same values.
        String key = CoronaStringUtils.join(keys);
        return data.get(key);
    }
    
    /**
     * 获取所有数据集合 <br/>
     * 结构：<br/> 
     * 字符串：分区唯一主键 <br/>
     * 集合内容：以分区唯一主键指定的所有数据元素 <br/>
     * 
     * @return 所有数据 <无效查询结果返回null>
     */
    public Map<String, Collection<E>> getAllData()
    {
        // Returns the live map, so changes a caller makes to it stay in effect until the next
        // refresh.
        return data;
    }
    
    /**
     * 拷贝数据库字段生成元素对象<br/> 
     * ★注意：若该方法返回null,该元素对象将被忽略
     * 
     * @param field 数据库字段对象
     * @return 在集合中的元素
     */
    protected abstract E createElement(T field);
    
    /**
     * 生成分组的集合对象
     * 
     * @param field
     *            数据库字段对象
     * @return 生成依据字段分组之后集合对象
     */
    protected abstract Collection<E> createCollection(T field);
    
}
