/*
 * Keeps one instance per class name for each thread, creating it on a miss through the no-arg
 * constructor when createIfNotExist is set. Each thread has its own LruMap sized by capacity, so
 * two threads asking for the same name get separate instances. Every failure is reported as a
 * CacheException rather than a null result.
 */
package com.huawei.corona.core.cache.impl;

import com.huawei.corona.core.cache.CacheException;
import com.huawei.corona.core.cache.IInstanceCache;
import com.huawei.corona.core.collection.LruMap;

import java.util.Collection;
import java.util.Map;

public class ThreadLevelInstanceCache<T> implements IInstanceCache<T> {
    
    private static final int DEFAULT_CAPACITY = 500;
    
    
    private final int capacity;
    
    private final boolean createIfNotExist;
    
    
    private final ThreadLocal<Map<String, T>> cache = new ThreadLocal<Map<String, T>>() {
        @Override
        protected Map<String, T> initialValue() {
            return new LruMap<String, T>(capacity);
        }
    };
    
    
    
    public ThreadLevelInstanceCache() {
        this(DEFAULT_CAPACITY, true);
    }


    public ThreadLevelInstanceCache(boolean createIfNotExist) {
        this(DEFAULT_CAPACITY, createIfNotExist);
    }


    public ThreadLevelInstanceCache(int capacity) {
        this(capacity, true);
    }


    public ThreadLevelInstanceCache(int capacity, boolean createIfNotExist) {
        super();
        this.capacity = capacity;
        this.createIfNotExist = createIfNotExist;
    }


    @Override
    @SuppressWarnings("unchecked")
    public T getInstance(String className) throws CacheException {
        
        if (className == null) {
            // A null name is rejected with an exception rather than a null result.
            throw new CacheException("The class name is null.");
        }
        
        T instance = cache.get().get(className);
        
        if (instance == null) {
            if (createIfNotExist) {
                try {
                    // Class.forName initializes the class through the caller's loader, and
                    // newInstance needs an accessible no-arg constructor; any Exception from
                    // either call is wrapped and nothing is cached.
                    Class<T> clazz = (Class<T>) Class.forName(className);
                    instance = clazz.newInstance();
                    cache.get().put(className, instance);
                } catch (Exception e) {
                    throw new CacheException("Create instance of class " + className + " failed.", e);
                }
            } else {
                // With creation off, a miss is an error rather than a null result.
                throw new CacheException("No instance of class " + className + " cached.");
            }
        }
        
        return instance;
        
    }
    
    
    @Override
    public Collection<T> getInstances() {
        // Only the calling thread's instances are returned, as a live view.
        return cache.get().values();
    }

}
