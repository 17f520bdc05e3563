/*
 * Turns class filter settings into IClassFilter objects by reflection. createClassFilter builds
 * one filter; the two list methods share one loop that either stops at the first failure or
 * reports each failure to the error handler and keeps going.
 */
package com.huawei.corona.core.configurable.cache;

import com.huawei.corona.core.cache.CacheException;
import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.config.xml.core.ClassFilterCfg;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.CoronaStringUtils;
import com.huawei.corona.core.util.ErrorUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The factory of class filter
 */
@SuppressWarnings("javadoc")
public abstract class ClassFilterFactory {

    /**
     * Shared zero-length result, returned for a null or empty settings list and after a failure in
     * the lenient path.
     */
    public static final IClassFilter[] EMPTY_CLASS_FILTER_ARRAY = new IClassFilter[0];
    
    public static IClassFilter createClassFilter(ClassFilterCfg cfc) throws CacheException {
        if (cfc == null) {
            throw new CacheException("The class filter config is invalid.");
        }
        String className = cfc.getClassName();
        if (StringUtils.isEmpty(className)) {
            throw new CacheException("The class name of filter is empty.");
        }
        
        try {
            // The named class must have a public constructor taking a String array; any failure,
            // such as a missing class, a missing constructor or an exception thrown by the
            // constructor, comes back wrapped in a CacheException.
            @SuppressWarnings("unchecked")
            Class<? extends IClassFilter> type = (Class<? extends IClassFilter>) Class.forName(className.trim());
            Constructor<? extends IClassFilter> constructor = type.getConstructor(String[].class);
            String[] param = CoronaStringUtils.trim(cfc.getParams());
            // Casting to Object passes the array as the single constructor argument instead of
            // spreading it as varargs.
            return constructor.newInstance((Object)param);
        } catch(Exception e) {
            throw new CacheException(e);
        }
    }
    
    private static IClassFilter[] createClassFilters(List<ClassFilterCfg> cfcs, boolean throwException) throws CacheException {
        if (CollectionUtils.isEmpty(cfcs)) {
            return EMPTY_CLASS_FILTER_ARRAY;
        }
        
        Collection<IClassFilter> filters = new ArrayList<IClassFilter>();
        for (ClassFilterCfg cfc : cfcs) {
            try {
                IClassFilter filter = createClassFilter(cfc);
                filters.add(filter);
            } catch (CacheException e) {
                // Example with three settings where the second fails: strict mode throws that
                // error and returns no filters; lenient mode reports it and returns the other two
                // filters.
                if (throwException) {
                    throw e;
                }
                ErrorUtils.getErrorHandler().handle(e);
            }
        }
        IClassFilter[] array = new IClassFilter[filters.size()];
        array = filters.toArray(array);
        
        return array;
    }
    
    public static IClassFilter[] createClassFilters(List<ClassFilterCfg> cfcs) throws CacheException {
        return createClassFilters(cfcs, true);
    }
    
    public static IClassFilter[] safeCreateClassFilters(List<ClassFilterCfg> cfcs) {
        try {
            return createClassFilters(cfcs, false);
        } catch (CacheException e) {
            ErrorUtils.getErrorHandler().handle(e);
            return EMPTY_CLASS_FILTER_ARRAY;
        } 
    }
}
