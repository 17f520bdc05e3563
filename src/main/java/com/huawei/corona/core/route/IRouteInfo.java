package com.huawei.corona.core.route;

import com.huawei.sgp.core.model.OTPAddr;

/**
 * 路由信息接口
 */
public interface IRouteInfo {

    /**
     * 短链接
     */
    int LINK_TYPE_SHORT_CONNECT = 1;

    /**
     * 长链接
     */
    int LINK_TYPE_LONG_CONNECT = 2;

    /**
     * 服务端连接类型
     */
    int CONNECT_TYPE_SERVER = 0;

    /**
     * 客户端连接类型
     */
    int CONNECT_TYPE_CLIENT = 1;

    /**
     * 获取连接类型
     *
     * @return 0-服务端 1-客户端
     */
    int getConnectType();

    /**
     * 获取链接类型
     *
     * @return 1- 短连接 2-长连接
     */
    int getLinkType();

    /**
     * 获取协议
     *
     * @return 协议
     */
    int getProtocol();

    /**
     * 获取网元的SiteID
     *
     * @return 网元的SiteID
     */
    String getSiteId();

    /**
     * 设置网元的SiteID
     *
     * @param siteId 网元的SiteID
     */
    void setSiteId(String siteId);

    /**
     * 获取网元ID
     *
     * @return 网元ID
     */
    String getNeId();

    /**
     * 获取网元类型
     *
     * @return 网元类型
     */
    int getNeType();

    /**
     * 获取网络索引
     *
     * @return 网络索引
     */
    int getNetIndex();

    /**
     * 网元的转发地址对象
     *
     * @return 网元的转发地址对象
     */
    OTPAddr getForwarder();

    /**
     * 获取网元的IP地址
     *
     * @return 网元的IP地址信息
     */
    String getIpAddr();

    /**
     * 获取端口号
     *
     * @return 端口号
     */
    int getPort();

    /**
     * 获取路径
     *
     * @return 路径
     */
    String getPath();

    /**
     * 获取是否启用SSL
     *
     * @return true-启用 false-未启用
     */
    boolean isSslEnabled();

    /**
     * 获取“URL”
     *
     * @return URL
     */
    String getUrl();

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    String getUsername();

    /**
     * 获取密码
     *
     * @return 密码
     */
    String getPassword();

    /**
     * 判断当前线路是否可用，true-可用 false-不可用
     *
     * @return true-可用 false-不可用
     */
    boolean isAvailable();

    /**
     * 设置当前线路是否可用
     *
     * @param available true-可用 false-不可用
     */
    void setAvailable(boolean available);

    /**
     * 获取扩展属性,key:扩展属性KEY value:扩展属性VALUE
     *
     * @param key 扩展属性KEY
     * @return 扩展属性VALUE
     */
    Object getRouteContext(String key);

}
