/*
 * Driven once per load: reset, then handle for each accepted class, then result.
 */
package com.huawei.corona.core.load.concrete;

import com.huawei.corona.core.load.InstanceLoadException;

public interface IConcreteLoadHandler<T, R> {

    public void reset();

    public void handle(Class<? extends T> clazz) throws InstanceLoadException;

    public R result();
}
