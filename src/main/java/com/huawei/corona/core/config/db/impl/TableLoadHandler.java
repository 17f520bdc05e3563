/*
 * Collects table instances for the classes passed to handle, keeping them in arrival order, and
 * hands the accumulated collection out through result until reset clears it. An instance comes
 * from a static no-argument getInstance declared on the class when there is one, and otherwise
 * from the class's no-argument constructor. Any failure in either path is rethrown as
 * InstanceLoadException, which carries the original cause.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/** 
 * table存储处理类 
 *  
 */
public class TableLoadHandler implements IConcreteLoadHandler<ITable<?>, Collection<ITable<?>>>
{
    /**
     * result returns this same list, so a later handle or reset call changes the collection that
     * earlier callers already hold.
     */
    private final Collection<ITable<?>> tables = new ArrayList<>();
    @SuppressWarnings("unchecked")
    @Override
    public void reset()
    {
        tables.clear();
    }
    
    /**
     * 加载表实例
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void handle(Class<? extends ITable<?>> type) throws InstanceLoadException
    {
        // 1. 获取表实例
        // 1.1 获取初始化函数
        // 1.2 如果有初始化函数则调用
        // 1.3 否则直接新建
        try
        {
            // A null method means the class declares no getInstance, so the code falls back to the
            // constructor.
            Method method = getInitMethod(type);
            ITable<?> table;
            if (method != null)
            {
                // invoke with a null target only works for a static method, and the return value
                // is cast to ITable without a type check.
                table = (ITable)method.invoke(null);
            }
            else
            {
                table = type.newInstance();
            }
            tables.add(table);
            
        }
        catch (Exception e)
        {
            // Reflection errors, constructor exceptions and a failed cast all end up here with the
            // same wrapping.
            throw new InstanceLoadException(e.getMessage(), e);
        }
        
        
    }

    @SuppressWarnings("unchecked")
    private Method getInitMethod(Class<? extends ITable<?>> type)
    {
        try
        {
            // getDeclaredMethod sees only methods declared on the class itself, so an inherited
            // getInstance is not found.
            return type.getDeclaredMethod("getInstance");
        } catch (Exception e)
        {
            // Any lookup failure, such as NoSuchMethodException, is turned into null so handle
            // uses the constructor instead.
            return null;
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Collection<ITable<?>> result()
    {
        return tables;
    }
}
