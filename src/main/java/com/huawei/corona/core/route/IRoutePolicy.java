package com.huawei.corona.core.route;

/**
 * 路由策略接口
 */
public interface IRoutePolicy {
    /**
     * 路由策略Key,用于告诉应用取哪个策略来获取本次请求的路由信息
     *
     * @return 路由策略Key
     */
    int getIdentifier();

    /**
     * 根据具体业务获取路由信息
     *
     * @param params 具体业务对象
     * @return 当前请求的路由信息实现类
     */
    IRouteInfo getRouteInfo(Object... params);

}
