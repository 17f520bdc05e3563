package com.huawei.corona.core.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <b>功能描述：基于LRU算法的缓存MAP。
 * <p>该类的基本原理为「最近最少使用」, 即将移除最少使用且最长未被使用的缓存。</p>
 * <p>具体实现为基于LinkedHashMap实现accessOrder参数为true的模式以记录各个缓存操作</p> 
 */
public class LruMap<K,V> extends LinkedHashMap<K,V>
{
    private static final long serialVersionUID = 1L;
    
    private static final int DEF_INIT_CAPACITY = 16;
    
    private static final float DEF_LOAD_FACTOR = 0.75F;
    
    private final int capacity;
    
    /**
     * @param capacity int
     * <p>构造函数。
     */
    public LruMap(int capacity) 
    {
        // accessOrder true makes get move an entry to the end, so the eldest entry is the least
        // recently used.
        super(DEF_INIT_CAPACITY, DEF_LOAD_FACTOR, true);
        
        this.capacity = capacity;
    }
    
    /**
     * @param capacity int
     * @param initialCapacity int
     * <p>构造函数。
     */
    public LruMap(int capacity, int initialCapacity) 
    {
        super(initialCapacity, DEF_LOAD_FACTOR, true);
        
        this.capacity = capacity;
    }
    
    /**
     * @param capacity int
     * @param initialCapacity int
     * @param loadFactor float
     * <p>构造函数。
     */
    public LruMap(int capacity, int initialCapacity, float loadFactor) 
    {
        super(initialCapacity, loadFactor, true);
        
        this.capacity = capacity;
    }
    
    /**
     * @param capacity int
     * @param initialCapacity int
     * @param loadFactor float
     * @param accessOrder boolean
     * <p>构造函数。
     */
    public LruMap(int capacity, int initialCapacity, float loadFactor, boolean accessOrder) 
    {
        // With accessOrder false, eviction follows insertion order.
        super(initialCapacity, loadFactor, accessOrder);
        
        this.capacity = capacity;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) 
    {
        // Called after each insertion, so at most one entry goes per put. With capacity 2: put a,
        // put b, get a, put c evicts b. With capacity 0 the map stays empty.
        if (size() > capacity) 
        {
            return true;
        }
        
        return false;
    }
}
