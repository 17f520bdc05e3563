/*
 * Keeps one process-wide TemplateProvider, created when this class initializes.
 * FastSingletonLoader is asked for an implementation keyed by this class's name, with the
 * cacheable provider in the impl subpackage as the default class name. MessageTemplate.getInstance
 * reaches it through provider() and then calls messageTemplate.
 */
package com.huawei.corona.core.template;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;

/**
 * Provides {@link MessageTemplate} instances. The implementation is loaded
 * through {@link FastSingletonLoader}, with <b>impl.CacheableTemplateProvider</b>
 * as the default.
 * */
public abstract class TemplateProvider
{
    /**
     * Built during class initialization, so provider() returns the loaded instance from its first
     * call.
     */
    private static TemplateProvider instance = newInstance();
    
    protected TemplateProvider()
    {
    }
    
    public static TemplateProvider provider()
    {
        return instance;
    }
    
    private static TemplateProvider newInstance()
    {
        FastSingletonLoader<TemplateProvider> loader = 
            new FastSingletonLoader<TemplateProvider>(TemplateProvider.class.getName(), 
                    TemplateProvider.class.getPackage().getName() + ".impl" + ".CacheableTemplateProvider");
        return loader.load();
    }
    
    public abstract MessageTemplate messageTemplate(String template, String symbol);
}
