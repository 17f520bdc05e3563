/*
 * Derives the root config class from the direct generic superclass; for example,
 * ConfigurationXStreamParser, which extends AbstractXStreamParser<ConfigurationCfg>, yields
 * ConfigurationCfg.
 */
package com.huawei.corona.core.config.xml;

import java.lang.reflect.ParameterizedType;

/**
 * 配置XML文件解析器的缺省实现。
 */
public abstract class AbstractXmlParser<T extends IExtensibleConfig> implements IXmlParser<T> {
    
    @Override
    @SuppressWarnings("unchecked")
    public Class<T> getRootType() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

}
