package com.huawei.corona.core.config.xml;

import com.huawei.corona.core.config.ConfigException;

import java.io.File;

/**
 * XML文件配置器
 * <p/>
 * 该类提供所有基于配置文件的配置信息访问。
 * 
 * @param <T> 配置的根类型
 */
public interface IXmlConfigurator<T extends IExtensibleConfig> {

    /**
     * 获取指定类型的配置对象。
     * <p/>
     * <b>注意：</b>
     * <ul>
     * <li>只返回XML文件的根配置对象。并不支持读取根配置对象的配置属性对象。</li>
     * </ul>
     * 
     * @param type 配置对象的类型
     * @return 指定类型的配置对象
     */
    T getConfig(Class<T> type);

    /**
     * 获取根配置对象。
     * <p/>
     * <b>注意：</b>
     * <ul>
     * <li>XML文件中没有定义时，总是返回缺省的根配置对象实例。</li>
     * </ul>
     * 
     * @return 根配置对象
     */
    T getRootConfig();

    /**
     * 加载并解析配置文件，缺省采用平台默认编码。
     * 
     * @param file 配置文件，可以包含目录。
     * @throws ConfigException 加载及解析配置文件出错
     */
    void load(File file) throws ConfigException;

    /**
     * 加载并解析配置文件。
     * 
     * @param file 配置文件，可以包含目录。
     * @param charset 编码
     * @throws ConfigException 加载及解析配置文件出错
     */
    void load(File file, String charset) throws ConfigException;

    /**
     * 加载并解析配置文件。
     * <ul>
     * <li>XML文档/参数声明中的编码将被忽略。</li>
     * </ul>
     * 
     * @param filePath 配置文件名，可以包含目录。
     * @throws ConfigException 加载及解析配置文件出错
     */
    void load(String filePath) throws ConfigException;

    /**
     * 加载并解析配置文件。
     * <ul>
     * <li>XML文档/参数声明中的编码将被忽略。</li>
     * </ul>
     * 
     * @param filePath 配置文件名，可以包含目录。
     * @param charset 编码
     * @throws ConfigException 加载及解析配置文件出错
     */
    void load(String filePath, String charset) throws ConfigException;

}
