/*
 * Publishes one AbstractTable through a management bean interface. Each getter reads the table at
 * call time, so the values follow the table as it changes rather than reflecting a snapshot taken
 * at construction. Index ids, index keys and referring or related tables are turned into strings
 * or table names so a management console can show them. refresh is passed through to the table,
 * and persist does nothing.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.IIndexId;
import com.huawei.corona.core.config.db.ITable;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/** 
 * mbean实现类 
 *  
 */
public class TableStat implements TableStatMBean
{
    private final AbstractTable<?> table;
    
    /**
     * <默认构造函数> 
     */
    public TableStat(AbstractTable<?> table)
    {
        this.table = table;
    }

    @Override
    public String getTableName()
    {
        return table.getTableTrait().getTableName();
    }

    @Override
    public boolean isCacheable()
    {
        return table.isCacheable();
    }

    @Override
    public String[] getUniqueIndexes()
    {
        // The result has one slot per unique index id, so an empty id array gives an empty array,
        // and both branches return that same array.
        String[] indexes = new String[table.getUniqueIndexIds().length];
        if (!ArrayUtils.isEmpty(table.getUniqueIndexIds()))
        {
            for (int i = 0; i < indexes.length; i++)
            {
                // String.valueOf turns each id into text, so a null id becomes "null"; for
                // example, ids [a, b] give ["a", "b"].
                indexes[i] = String.valueOf(table.getUniqueIndexIds()[i]);
            }
            return indexes;
        }
        else
        {
            return indexes;
        }
    }

    @Override
    public String[] getNonuniqueIndexes()
    {
        String[] indexes = new String[table.getNonuniqueIndexIds().length];
        if (!ArrayUtils.isEmpty(table.getNonuniqueIndexIds()))
        {
            for (int i = 0; i < indexes.length; i++)
            {
                // Converts the ids the same way getUniqueIndexes does, one slot per non-unique
                // index id.
                indexes[i] = String.valueOf(table.getNonuniqueIndexIds()[i]);
            }
            return indexes;
        }
        else
        {
            return indexes;
        }
    }

    @Override
    public Map<String, Collection<String>> getRefererTables()
    {
        // The keys are the index ids as text, and each value is the set of names of the tables
        // that refer through that index.
        Map<String, Collection<String>> tables = new HashMap<>();
        
        for (Map.Entry<IIndexId, Collection<ITable<?>>> entry : table.getReferers().entrySet())
        {
            Collection<String> col = buildTableNameCol(entry.getValue());
            
            tables.put(String.valueOf(entry.getKey()), col);
        }
        
        return tables;
    }

    @Override
    public Collection<String> getRelatedTables()
    {
        return buildTableNameCol(table.getRelateds());
    }

    @Override
    public int getRecordCount()
    {
        // Counts the records the table returns now, so the number can change between calls.
        return table.getRecords().size();
    }

    @Override
    public void refresh()
    {
        table.refresh();
    }

    /**
     * Does nothing, so a call through the bean leaves the table and its storage unchanged.
     */
    @Override
    public void persist()
    {
    }

    private Collection<String> buildTableNameCol(Collection<ITable<?>> value)
    {
        // LinkedHashSet keeps the order in which names are first seen and drops repeats, so two
        // table objects with the same name produce one entry.
        Collection<String> col = new LinkedHashSet<String>();
        for (ITable<?> tbl : value)
        {
            col.add(tbl.getTableTrait().getTableName());
        }
        return col;
    }

}
