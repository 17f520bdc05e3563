/*
 * Builds, when the class initializes, a map from identifier to route policy by feeding matching
 * IRoutePolicy implementations through PolicyHandler; getRoutePolicy looks up that map.
 */
package com.huawei.corona.core.route;

import com.huawei.corona.core.load.concrete.FastConcreteLoader;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;
import com.huawei.corona.core.load.concrete.IConcreteLoader;

import java.util.Map;

/**
 * 路由Facade类
 **/
public abstract class RouteFacade {
    private static final Map<Integer, IRoutePolicy> POLICIES = initPolicies();

    private static Map<Integer, IRoutePolicy> initPolicies() {
        IConcreteLoadHandler<IRoutePolicy, Map<Integer, IRoutePolicy>> handler = new PolicyHandler();
        // The pattern selects class names such as com.huawei.x.MyRoutePolicy, so implementations
        // must be named to fit it.
        IConcreteLoader<IRoutePolicy, Map<Integer, IRoutePolicy>> loader =
                new FastConcreteLoader<IRoutePolicy, Map<Integer, IRoutePolicy>>(handler, IRoutePolicy.class,
                        "com\\.huawei(\\.\\w+)+RoutePolicy");
        return loader.load();
    }

    /**
     * 根据路由策略ID获取路由策略
     *
     * @param identifier 路由策略ID
     * @return 路由策略实现类
     */
    public static IRoutePolicy getRoutePolicy(int identifier) {
        // An identifier with no loaded policy yields null.
        return POLICIES.get(identifier);
    }
}
