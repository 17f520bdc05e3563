/*
 * One strategy for creating an instance; a null result lets DefaultSingletonLoader try the next.
 */
package com.huawei.corona.core.load.singleton;

import com.huawei.corona.core.load.InstanceLoadException;

public interface ISingletonLoadHandler<T> {

    public T handle(Object... params) throws InstanceLoadException;

}
