/*
 * Instantiates concrete classes taken from a class cache and gathers them through a pluggable
 * handler. load uses the configured cache or, if none is set, the global one. It resets the
 * handler, passes each class that every filter accepts to handle, and returns the handler's
 * result. A class that fails to load is reported to the error handler and skipped, so the scan
 * continues.
 */
package com.huawei.corona.core.load.concrete;

import com.huawei.corona.core.cache.ClassCacheManager;
import com.huawei.corona.core.cache.IClassCache;
import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class DefaultConcreteLoader<T, R> implements IConcreteLoader<T, R> {

    private IConcreteLoadHandler<T, R> loadHandler;

    private final Collection<IClassFilter> filters = new ArrayList<IClassFilter>();

    private IClassCache classCache;

    public DefaultConcreteLoader(IClassCache classCache, IConcreteLoadHandler<T, R> loadHandler,
            IClassFilter... filters) {
        super();
        this.classCache = classCache;
        this.loadHandler = loadHandler;
        this.filters.addAll(Arrays.asList(filters));
    }

    public DefaultConcreteLoader(IConcreteLoadHandler<T, R> loadHandler, IClassFilter... filters) {
        super();
        this.loadHandler = loadHandler;
        this.filters.addAll(Arrays.asList(filters));
    }

    /**
     * Leaves handler, cache and filters unset; load returns null until setLoadHandler is called.
     */
    public DefaultConcreteLoader() {

    }

    @Override
    public void setLoadHandler(IConcreteLoadHandler<T, R> loadHandler) {
        this.loadHandler = loadHandler;
    }

    @Override
    public void addClassFilter(IClassFilter filter) {
        filters.add(filter);
    }

    @Override
    public void setClassCache(IClassCache cache) {
        this.classCache = cache;
    }

    @Override
    public R load() {
        // Without a handler there is nothing to build a result with, so null is returned.
        if (loadHandler == null) {
            return null;
        }
        IClassCache cache = classCache;
        if (cache == null) {
            cache = ClassCacheManager.getInstance().getGlobalClassCache();
        }
        Collection<Class<?>> clazzes = cache.getClasses();
        // Reset comes before any handle call so an earlier load's results do not mix in;
        // HelperHandler clears its map here.
        loadHandler.reset();
        // With no filters, every cached class is handed to the handler.
        if (this.filters.isEmpty()) {
            for (Class<?> clazz : clazzes) {
                try {
                    loadHandler.handle((Class<? extends T>)clazz);
                } catch (InstanceLoadException ex) {
                    onException(ex);
                }
            }
        } else {
            for (Class<?> clazz : clazzes) {
                if (accept(clazz)) {
                    try {
                        loadHandler.handle((Class<? extends T>)clazz);
                    } catch (InstanceLoadException ex) {
                        onException(ex);
                    }
                }
            }
        }

        return loadHandler.result();
    }

    private void onException(InstanceLoadException ex) {
        ErrorUtils.getErrorHandler().handle(ex);
    }

    private boolean accept(Class<?> clazz) {
        for (IClassFilter filter : filters) {
            // A class passes only if each filter accepts both its name and the class object; a
            // single rejection by any filter excludes it.
            if (!(filter.accept(clazz.getName()) && filter.accept(clazz))) {
                return false;
            }
        }
        return true;
    }
}
