/*
 * Takes filters, a handler and a class cache; load scans the cache and returns the handler's
 * result.
 */
package com.huawei.corona.core.load.concrete;

import com.huawei.corona.core.cache.IClassCache;
import com.huawei.corona.core.cache.IClassFilter;

public interface IConcreteLoader<T, R> {

    public void addClassFilter(IClassFilter filter);

    public void setLoadHandler(IConcreteLoadHandler<T, R> loadHandler);

    public void setClassCache(IClassCache cache);

    public R load();

}
