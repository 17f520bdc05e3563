package com.huawei.corona.core.config.xml;

import com.huawei.corona.core.util.IMergeable;

import java.util.List;

/**
 * 可扩展配置接口
 */
public interface IExtensibleConfig extends IMergeable<IExtensibleConfig> {
    /**
     * 获取所有的子配置文件引用信息。
     * 
     * @return 所有的子配置文件引用信息
     */
    List<? extends IReference> getReferences();
}
