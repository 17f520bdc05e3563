/*
 * Convenience loader built from either an interface plus implementation regex, which becomes one
 * DefaultClassFilter, or a named cache configuration. In the second form, the given filters are
 * added only when no cache exists for cacheConfig and the global cache is used instead. A named
 * cache that is found is scanned without filters.
 */
package com.huawei.corona.core.load.concrete;

import com.huawei.corona.core.cache.ClassCacheManager;
import com.huawei.corona.core.cache.IClassCache;
import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.cache.impl.DefaultClassFilter;

import org.apache.commons.lang3.ArrayUtils;

public class FastConcreteLoader<T, R> extends DefaultConcreteLoader<T, R> {

    public FastConcreteLoader(IConcreteLoadHandler<T, R> loadHandler, Class<T> interfaze, String implRegex) {
        super(loadHandler, new DefaultClassFilter(interfaze, implRegex));
    }

    public FastConcreteLoader(String cacheConfig, IConcreteLoadHandler<T, R> loadHandler, IClassFilter... filters) {
        IClassCache cache = ClassCacheManager.getInstance().getClassCache(cacheConfig);
        if (cache == null) {
            cache = ClassCacheManager.getInstance().getGlobalClassCache();
            // A null or empty filter array adds nothing.
            if (!ArrayUtils.isEmpty(filters)) {
                for (IClassFilter filter : filters) {
                    this.addClassFilter(filter);
                }
            }
        }
        this.setClassCache(cache);
        this.setLoadHandler(loadHandler);
    }

}
