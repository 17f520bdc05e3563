/*
 * Tries its handlers in the order they were added and returns the first non-null instance. A
 * handler that returns null is skipped quietly. One that throws is reported to the startup error
 * handler, and the next handler is tried. If none yields an instance, load returns null.
 */
package com.huawei.corona.core.load.singleton;

import com.huawei.corona.core.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultSingletonLoader<T> implements ISingletonLoader<T> {

    private final List<ISingletonLoadHandler<T>> handlers = new ArrayList<ISingletonLoadHandler<T>>();

    @Override
    public void addLoadHandler(ISingletonLoadHandler<T> handler) {
        handlers.add(handler);
    }

    @Override
    public T load(Object... params) {
        for (ISingletonLoadHandler<T> handler : handlers) {
            try {
                T instance = handler.handle(params);
                if (instance == null) {
                    continue;
                } else {
                    return instance;
                }
            } catch (Exception e) {
                ErrorUtils.getStartupErrorHandler().handle(e);
            }
        }
        return null;
    }

}
