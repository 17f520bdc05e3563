/*
 * Builds the class caches from the loaded XML configuration: one cache under the key "global" from
 * the top-level filters, plus one cache per named category. It reads the root configuration from
 * the XmlConfigFacade singleton, so that facade must have loaded its file before initCaches runs.
 */
package com.huawei.corona.core.configurable.cache;

import com.huawei.corona.core.cache.CacheException;
import com.huawei.corona.core.cache.IClassCache;
import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.cache.impl.ClassCacheFactory;
import com.huawei.corona.core.cache.impl.DefaultClassCacheManager;
import com.huawei.corona.core.config.xml.core.ClassCacheCfg;
import com.huawei.corona.core.config.xml.core.ClassCategoryCfg;
import com.huawei.corona.core.config.xml.core.ConfigurationCfg;
import com.huawei.corona.core.config.xml.core.XmlConfigFacade;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.ErrorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Configurable Class cache manager
 */
@SuppressWarnings("javadoc")
public class ConfigurableClassCacheManager extends DefaultClassCacheManager {

    protected ConfigurableClassCacheManager() {
        super();
    }

    /**
     * @see com.huawei.corona.core.cache.impl.DefaultClassCacheManager#initCaches()
     */
    @Override
    protected Map<String, IClassCache> initCaches() {
        Map<String, IClassCache> temp = new HashMap<String, IClassCache>();
        
        ConfigurationCfg spc = XmlConfigFacade.getInstance().getRootConfig();
        ClassCacheCfg ccc = spc.getClassCache();
        
        // The global cache is created even when there are no class cache settings, with no filters
        // in that case, and lenient filter creation keeps it when some filters fail.
        IClassCache cache = createGlobalCache(ccc);
        temp.put("global", cache);

        if (ccc == null) {
            return temp;
        }
        List<ClassCategoryCfg> ctcs = ccc.getCategories();

        if (CollectionUtils.isEmpty(ctcs)) {
            return temp;
        }
        for (ClassCategoryCfg ctc : ctcs) {
            if (StringUtils.isEmpty(ctc.getName())) {
                continue;
            }
            cache = createCache(ctc);

            if (cache != null) {
                // Keys are trimmed names, so a later category with the same trimmed name, or one
                // named "global", replaces the earlier entry.
                temp.put(ctc.getName().trim(), cache);
            }
        }
        
        return temp;
    }
    
    /**
     * Filters are created strictly here, so one bad filter setting drops the whole category: the
     * error goes to the error handler, and the null result tells initCaches to skip the category.
     */
    private IClassCache createCache(ClassCategoryCfg ctc) {
        try {
            IClassFilter[] array = ClassFilterFactory.createClassFilters(ctc.getFilters());
            return ClassCacheFactory.createClassCache(array);
        } catch (CacheException e) {
            ErrorUtils.getErrorHandler().handle(e);
        }
        return null;
    }
    
    private IClassCache createGlobalCache(ClassCacheCfg ccc) {
        IClassFilter[] array = ClassFilterFactory.EMPTY_CLASS_FILTER_ARRAY;
        if (ccc != null) {
            array = ClassFilterFactory.safeCreateClassFilters(ccc.getFilters());
        }
        
        return ClassCacheFactory.createClassCache(array);
    }
}
