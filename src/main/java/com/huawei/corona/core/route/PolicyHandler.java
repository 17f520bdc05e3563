/*
 * Collects route policies for the concrete loader: each handled class is created through its
 * no-argument constructor and stored under its getIdentifier value; reset empties the map and
 * result returns it.
 */
package com.huawei.corona.core.route;

import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由策略加载器实现类
 */
final class PolicyHandler implements IConcreteLoadHandler<IRoutePolicy, Map<Integer, IRoutePolicy>> {
    /**
     * 缓存
     */
    private final Map<Integer, IRoutePolicy> policies = new HashMap<Integer, IRoutePolicy>();

    @Override
    public void handle(Class<? extends IRoutePolicy> clz) throws InstanceLoadException {
        try {
            IRoutePolicy policy = clz.newInstance();
            // Two policies with the same identifier leave only the later one in the map.
            this.policies.put(policy.getIdentifier(), policy);
        } catch (Exception e) {
            // Failures from construction or getIdentifier are wrapped with the class name.
            throw new InstanceLoadException("Load instance of class " + clz + " failed.", e);
        }
    }

    @Override
    public void reset() {
        this.policies.clear();
    }

    @Override
    public Map<Integer, IRoutePolicy> result() {
        // The map itself is returned, not a copy, so a later reset empties a map already handed
        // out.
        return this.policies;
    }
}
