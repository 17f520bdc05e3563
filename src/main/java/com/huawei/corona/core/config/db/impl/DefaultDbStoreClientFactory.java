/*
 * Caches store clients per thread, keyed by data source name. Each thread creates a client once
 * per source through the inherited createDbStoreClient methods, then reuses it. The no-argument
 * form caches its client under DbStoreClient's class name.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.collection.LruMap;
import com.huawei.corona.core.config.db.DbStoreClient;
import com.huawei.corona.core.config.db.DbStoreClientFactory;

import java.util.Map;

public class DefaultDbStoreClientFactory extends DbStoreClientFactory
{
    /**
     * Each thread gets its own map (an LruMap built with 500), so the get-then-put below needs no
     * lock.
     */
    private final ThreadLocal<Map<String, DbStoreClient<Object>>> cache = new ThreadLocal<Map<String, DbStoreClient<Object>>>()
    {
        @Override
        protected Map<String, DbStoreClient<Object>> initialValue()
        {
            return new LruMap<String, DbStoreClient<Object>>(500);
        }
    };

    public <T> DbStoreClient<T> getDbStoreClient()
    {
        Map<String, DbStoreClient<Object>> map = cache.get();
        // The default client is stored in the same map as named sources, with DbStoreClient's
        // class name as its key.
        DbStoreClient<Object> client = map.get(DbStoreClient.class.getName());

        if (client == null)
        {
            client = createDbStoreClient();
            map.put(DbStoreClient.class.getName(), client);
        }

        // Unchecked cast: clients are stored as DbStoreClient<Object> and handed back as whatever
        // T the caller asks for.
        return (DbStoreClient<T>) client;
    }

    @Override
    public <T> DbStoreClient<T> getDbStoreClient(String dbSourceName)
    {
        Map<String, DbStoreClient<Object>> map = cache.get();
        DbStoreClient<Object> client = map.get(dbSourceName);

        if (client == null)
        {
            client = createDbStoreClient(dbSourceName);
            map.put(dbSourceName, client);
        }

        return (DbStoreClient<T>) client;
    }
}
