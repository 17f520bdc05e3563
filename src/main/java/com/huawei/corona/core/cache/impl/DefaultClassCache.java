/*
 * Read-only lookup of classes by name, backed by a map that is held as given rather than copied,
 * so later changes to that map show through the cache.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.IClassCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClassCache implements IClassCache {
    
    private Map<String, Class<?>> cache = new HashMap<String, Class<?>>();
    
    
    
    public DefaultClassCache(Map<String, Class<?>> cache) {
        this.cache = cache;
    }
    
    public DefaultClassCache() {
        super();
    }



    @Override
    public Class<?> getClass(String name) {
        
        // A null name returns null without querying the map.
        if (name == null) {
            return null;
        }
        
        return cache.get(name);
        
    }
    
    @Override
    public Collection<Class<?>> getClasses() {
        
        // Returns the map's live values view, not a snapshot.
        return cache.values();
        
    }
    
    
    protected Map<String, Class<?>> getCache() {
        return cache;
    }

}
