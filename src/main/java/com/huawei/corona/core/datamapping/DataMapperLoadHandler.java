/*
 * Collects mapper classes into a name-to-class map as the loader passes them in. Each class is
 * instantiated once, only to read its name. result hands out the live map, and reset starts a new
 * one.
 */
package com.huawei.corona.core.datamapping;

import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>DataMapperLoadHandler class.</p>
 *
 */
public class DataMapperLoadHandler<S,D> implements IConcreteLoadHandler<
    IDataMapper<S, D>, Map<String, Class<? extends IDataMapper<S, D>>>>
{
    private Map<String, Class<? extends IDataMapper<S, D>>> mappers = new HashMap<>();

    /**
     * Register the concrete class under the name of its instance.
     * {@inheritDoc}
     */
    @Override
    public void handle(Class<? extends IDataMapper<S, D>> type)
        throws InstanceLoadException
    {
        try
        {
            // Needs an accessible no-arg constructor; a failure here or in getName becomes an
            // InstanceLoadException.
            IDataMapper<S, D> mapper = type.newInstance();
            String name = mapper.getName();
            // If two classes report the same name, the one handled later replaces the earlier.
            mappers.put(name, type);
        }
        catch (Exception exp)
        {
            throw new InstanceLoadException("Failed to create instance of " + type, exp);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public void reset()
    {
        // Uses a new map rather than clear, so a map already returned by result keeps its entries.
        mappers = new HashMap<String, Class<? extends IDataMapper<S,D>>>();
    }
    
    /**
     * get result.
     *{@inheritDoc}
     */
    @Override
    public Map<String, Class<? extends IDataMapper<S, D>>> result()
    {
        return this.mappers;
    }
}
