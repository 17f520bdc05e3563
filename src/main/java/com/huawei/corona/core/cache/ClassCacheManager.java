package com.huawei.corona.core.cache;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;
import com.huawei.corona.core.util.ErrorUtils;

/**
 * Class cache manager.
 * 
 * 
 */
public abstract class ClassCacheManager {
    /**
     * Created at class load through the loader.
     */
    private static ClassCacheManager instance = createInstance();
    private volatile boolean inited = false;

    /**
     * Default constructor.
     */
    protected ClassCacheManager() {
    }

    /**
     * Singleton.
     * 
     * @return
     */
    public static ClassCacheManager getInstance() {
        return instance;
    }

    private static ClassCacheManager createInstance() {
        // The implementation is named by package, i.e.
        // com.huawei.corona.core.cache.impl.DefaultClassCacheManager.
        final ISingletonLoader<ClassCacheManager> loader = new FastSingletonLoader<ClassCacheManager>(
                ClassCacheManager.class.getName(),
                ClassCacheManager.class.getPackage().getName()
                + ".impl.DefaultClassCacheManager");
        return loader.load();
    }

    /**
     * Get class cache instance via parent class name.
     * 
     * @param parentClassName
     *            the parent class
     * @return
     */
    public abstract IClassCache getClassCache(final String parentClassName);

    /**
     * @return the global class cache
     */
    public abstract IClassCache getGlobalClassCache();

    /**
     * Initializes this instance. Concurrent callers wait until the first one has finished.
     */
    public synchronized void init() {
        if (inited) {
            return;
        }
        // The flag is set before doInit, so a failed doInit is not retried and a nested init
        // returns at once.
        inited = true;
        try {
            doInit();
        } catch (final Exception e) {
            // Failures go to the error handler and are not thrown to the caller.
            ErrorUtils.getErrorHandler().handle(e);
        }
    }

    protected abstract void doInit();
}
