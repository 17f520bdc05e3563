/*
 * Base class for table listeners: building a subclass registers the new object with the given
 * table, at normal priority unless highPriority is set. A null table skips registration.
 * Registration happens before any subclass constructor body runs.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import com.huawei.corona.core.config.db.IDataListener;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

/** 
 * 抽象数据监听器 
 *  
 */
public abstract class AbstractDataMonitor<T extends IRecord<T>>
        implements IDataListener<T>
{
    
    protected AbstractDataMonitor(ITable<T> table)
    {
        this(table, false);
    }
    
    protected AbstractDataMonitor(ITable<T> table, boolean highPriority)
    {
        register(table, highPriority);
    }
    
    private void register(ITable<T> table, boolean highPriority)
    {
        if (table != null)
        {
            table.addDataListener(this, highPriority);
        }
    }
    
}
