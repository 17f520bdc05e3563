/*
 * Gathers creation handlers; load passes its arguments to them to get one instance.
 */
package com.huawei.corona.core.load.singleton;

public interface ISingletonLoader<T> {

    public void addLoadHandler(ISingletonLoadHandler<T> handler);
    
    public T load(Object... params);
}
