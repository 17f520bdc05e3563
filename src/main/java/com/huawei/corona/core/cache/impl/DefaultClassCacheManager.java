/*
 * Holds named class caches for lookup. doInit replaces the empty map with one holding a single
 * "global" cache, built by scanning the class path through a naming filter. Subclasses can
 * override the regex, the filter or the whole map-building step. Until doInit runs, every lookup
 * returns null.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.ClassCacheManager;
import com.huawei.corona.core.cache.IClassCache;
import com.huawei.corona.core.cache.IClassFilter;

import java.util.HashMap;
import java.util.Map;

public class DefaultClassCacheManager extends ClassCacheManager {
    
    protected static final String GLOBAL_CACHE_NAME = "global";
    
    /**
     * Empty until doInit runs; it is replaced as a whole, not filled in place.
     */
    private Map<String, IClassCache> caches = new HashMap<String, IClassCache>();
    
    
    
    protected DefaultClassCacheManager() {
        super();
    }
    
    
    
    @Override
    public IClassCache getClassCache(String name) {
        return caches.get(name);
    }
    
    
    @Override
    public IClassCache getGlobalClassCache() {
        return getClassCache(GLOBAL_CACHE_NAME);
    }
    
    
    @Override
    protected void doInit() {
        caches = initCaches();
    }
    
    
    protected Map<String, IClassCache> initCaches() {
        
        IClassFilter filter = initClassFilter();
        // Triggers a full class path scan, so initialization costs as much as loading every
        // matching class.
        IClassCache cache = ClassCacheFactory.createClassCache(filter);
        Map<String, IClassCache> map = new HashMap<String, IClassCache>();
        map.put(GLOBAL_CACHE_NAME, cache);
        
        return map;
        
    }
    
    
    protected IClassFilter initClassFilter() {
        
        String regex = initClassNameRegex();
        
        return new NamingClassFilter(regex);
        
    }
    
    
    protected String initClassNameRegex() {
        
        // Whole-name match: "com.huawei" followed by one or more dot-separated word segments, so
        // "com.huawei.a.B" matches but "com.huawei" alone does not; "$" is not a word character,
        // so nested class names such as "com.huawei.A$B" are excluded.
        return "com\\.huawei(\\.\\w+)+";
        
    }
    
}
