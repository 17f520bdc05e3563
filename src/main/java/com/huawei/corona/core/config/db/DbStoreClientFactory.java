/*
 * Abstract factory whose single instance is loaded once, in the static initializer, by naming an
 * implementation class to FastSingletonLoader. Each getDbStoreClient call creates a new client
 * through a protected create method that subclasses can override.
 */
package com.huawei.corona.core.config.db;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 * DbStoreClientFactory
 *
 */
public abstract class DbStoreClientFactory
{
    private static DbStoreClientFactory instance;

    static
    {
        instance = createInstance();
    }

    /**
     * 获取singgleton实现
     * 
     * @return 返回singleton
     */
    public static DbStoreClientFactory getInstance()
    {
        return instance;
    }

    private static DbStoreClientFactory createInstance()
    {
        // The class name comes from this package, giving
        // com.huawei.corona.core.config.db.impl.DefaultDbStoreClientFactory.
        String typeName = DbStoreClientFactory.class.getPackage().getName()
                          + ".impl.DefaultDbStoreClientFactory";
        ISingletonLoader<DbStoreClientFactory> loader = new FastSingletonLoader<DbStoreClientFactory>(
            DbStoreClientFactory.class.getName(), typeName);

        return loader.load();
    }

    public <T> DbStoreClient<T> getDbStoreClient()
    {
        return createDbStoreClient();
    }

    public <T> DbStoreClient<T> getDbStoreClient(String dbSourceName)
    {
        return createDbStoreClient(dbSourceName);
    }

    protected <T> DbStoreClient<T> createDbStoreClient()
    {
        // The default clients have no interceptor; one can be added later with regInterceptor.
        return new DbStoreClient<T>();
    }

    protected <T> DbStoreClient<T> createDbStoreClient(String dbSourceName)
    {
        return new DbStoreClient<T>(dbSourceName);
    }
}
