/*
 * JAXB parser for configuration files; its bound class list holds only the root ConfigurationCfg.
 */
package com.huawei.corona.core.config.xml.core;

import com.huawei.corona.core.config.xml.AbstractJaxbParser;

/**
 * 基于Jaxb的配置XML文件解析器。
 * <p/>
 * 
 */
class ConfigurationJaxbParser extends AbstractJaxbParser<ConfigurationCfg> {

    @Override
    protected Class<?>[] getBoundClasses() {
        return new Class[] {ConfigurationCfg.class};
    }
}
