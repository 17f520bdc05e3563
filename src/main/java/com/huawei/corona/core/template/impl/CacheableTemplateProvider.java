/*
 * Creates DefaultMessageTemplate instances on demand and caches them per thread, so repeated
 * requests for the same template and symbol on one thread reuse one parsed object. The cache is a
 * thread-local map from symbol to an LruMap of template to MessageTemplate.
 */
package com.huawei.corona.core.template.impl;

import com.huawei.corona.core.collection.LruMap;
import com.huawei.corona.core.template.MessageTemplate;
import com.huawei.corona.core.template.TemplateProvider;

import java.util.HashMap;
import java.util.Map;

public class CacheableTemplateProvider extends TemplateProvider
{
    private static final int CACHE_CAPACITY = 500;
    
    /**
     * Each thread gets its own outer HashMap, so these lookups and inserts need no locking, but a
     * template parsed on one thread is parsed again on another.
     */
    private final ThreadLocal<Map<String, Map<String, MessageTemplate>>> cache = 
        new ThreadLocal<Map<String, Map<String, MessageTemplate>>>()
        {
            @Override
            protected Map<String, Map<String, MessageTemplate>> initialValue()
            {
                return new HashMap<String, Map<String, MessageTemplate>>();
            }
        };
    
    protected CacheableTemplateProvider()
    {
        super();
    }

    @Override
    public MessageTemplate messageTemplate(String template, String symbol)
    {
        Map<String, Map<String, MessageTemplate>> symbols = cache.get();
        Map<String, MessageTemplate> messageTemplates = symbols.get(symbol);
        if(null == messageTemplates)
        {
            // Each inner map is constructed with CACHE_CAPACITY (500) the first time its symbol is
            // seen on this thread.
            messageTemplates = new LruMap<String, MessageTemplate>(CACHE_CAPACITY);
            symbols.put(symbol, messageTemplates);
        }
        
        MessageTemplate tplt = messageTemplates.get(template);
        if(null == tplt)
        {
            // On a miss the template is tokenized once, in the constructor, and stored for later
            // calls with the same pair.
            tplt = new DefaultMessageTemplate(template, symbol);
            messageTemplates.put(template, tplt);
        }
        
        return tplt;
    }
}
