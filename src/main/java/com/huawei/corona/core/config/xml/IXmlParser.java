package com.huawei.corona.core.config.xml;

import com.huawei.corona.core.config.ConfigException;

import java.io.Reader;

/**
 * 配置XML文件解析器
 * 
 * @param <T> 根配置类型
 */
public interface IXmlParser<T extends IExtensibleConfig> {

    /**
     * 获取根配置类型。
     * 
     * @return 根配置类型
     */
    Class<T> getRootType();

    /**
     * 解析配置XML文件。
     * 
     * @param reader Reader对象
     * @return 根配置对象
     * @throws ConfigException 解析出错
     */
    T parse(Reader reader) throws ConfigException;
}
