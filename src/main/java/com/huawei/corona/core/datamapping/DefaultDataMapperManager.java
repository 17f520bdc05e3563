/*
 * Finds mapper classes by class-name pattern and by the source and destination generic types given
 * to the constructor, then serves instances by mapper name. init must run before getDataMapper;
 * until then the type map is empty and every lookup fails with DataMappingException. Each thread
 * creates its own instance of a mapper on its first request and reuses it afterwards, so through
 * this manager one instance is never used by two threads.
 */
package com.huawei.corona.core.datamapping;

import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.cache.impl.DefaultClassFilter;
import com.huawei.corona.core.cache.impl.GenericTypeClassFilter;
import com.huawei.corona.core.load.concrete.DefaultConcreteLoader;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;
import com.huawei.corona.core.load.concrete.IConcreteLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>DefaultDataMapperManager class.</p>
 *
 */
public class DefaultDataMapperManager<S,D> implements IDataMapperManager<S, D>
{
    /**
     * initialValue gives each thread its own empty name-to-instance map on its first get.
     */
    private final ThreadLocal<Map<String, IDataMapper<S, D>>> mappers
        = new ThreadLocal<Map<String, IDataMapper<S, D>>>()
    {
        /** {@inheritDoc} */
        @Override
        protected Map<String, IDataMapper<S, D>> initialValue()
        {
            return new HashMap<>();
        }
    };
    
    private final Class<S> srcGenType;
    
    private final Class<D> destGenType;
    
    /**
     * Empty until init replaces it with the map built by the loader.
     */
    private Map<String, Class<? extends IDataMapper<S, D>>> concreteTypes
        = new HashMap<>();
    
    /**
     * <p>Constructor for DefaultDataMapperManager.</p>
     *
     * @param srcGenType a {@link java.lang.Class} object.
     * @param destGenType a {@link java.lang.Class} object.
     */
    public DefaultDataMapperManager(
        Class<S> srcGenType, Class<D> destGenType)
    {
        this.srcGenType = srcGenType;
        this.destGenType = destGenType;
    }
    
    /**
     * <p>getDataMapper.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @return a {@link com.huawei.corona.core.datamapping.IDataMapper} object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    @Override
    public IDataMapper<S, D> getDataMapper(String name)
        throws DataMappingException
    {
        Map<String, IDataMapper<S, D>> map = mappers.get();
        IDataMapper<S, D> mapper = map.get(name);
        if (null != mapper)
        {
            return mapper;
        }
        // On a cache miss, the class registered by init under this name is used; an unknown name
        // is an error, not a null return.
        Class<? extends IDataMapper<S, D>> type = concreteTypes.get(name);
        if (type == null)
        {
            throw new DataMappingException("No such data mapper, name=[" + name
                + "].");
        }
        try
        {
            // A failed instantiation is not cached, so the next call for the same name tries
            // again.
            mapper = type.newInstance();
            map.put(name, mapper);
            return mapper;
        } catch (Exception exp)
        {
            throw new DataMappingException("Create data mapper error, name=[" + name + "].", exp);
        }
    }
    
    /**
     * <p>init.</p>
     */
    @Override
    public void init()
    {
        // Candidates must implement IDataMapper and match the class-name patterns; the two filters
        // below also check the source and destination generic types.
        IClassFilter nameTypeFilter = new DefaultClassFilter(IDataMapper.class,
            getClassNameRegexes());
        IClassFilter srcGenTypeFilter = new GenericTypeClassFilter(srcGenType);
        IClassFilter destGenTypeFilter = new GenericTypeClassFilter(destGenType);
        
        IConcreteLoadHandler<IDataMapper<S, D>, Map<String, Class<? extends IDataMapper<S, D>>>> handler
            = new DataMapperLoadHandler<>();
        
        IConcreteLoader<IDataMapper<S, D>, Map<String, Class<? extends IDataMapper<S, D>>>> loader
            = new DefaultConcreteLoader<>(handler, nameTypeFilter,  
                srcGenTypeFilter, destGenTypeFilter);
        
        // Calling init again replaces the type map but leaves instances already cached in each
        // thread's map as they are.
        this.concreteTypes = loader.load();
    }
    
    /**
     * <p>getClassNameRegexes.</p>
     *
     * @return an array of {@link java.lang.String} objects.
     */
    protected String[] getClassNameRegexes()
    {
        // Subclasses may override this to change the scan. The default pattern matches names such
        // as com.huawei.a.UserMapper: ".a" and ".User" match the repeated group, followed by
        // "Mapper".
        return new String[] {"com\\.huawei(\\.\\w+)+Mapper"};
    }
}
