package com.huawei.corona.core.config.xml;

import java.util.List;

/**
 * 配置文件引用
 * <p/>
 * 通常一个配置文件可以引用其它的配置文件。为了防止循环引用，在处理过程中，只读取一次其它的配置文件。
 * 
 */
public interface IReference {

    /**
     * @return 文件路径
     */
    String getFilePath();

    /**
     * 获取引用时传入的所有的参数。
     * <p/>
     * 
     * @return 所有的参数
     */
    List<? extends IParameter> getParams();

    /**
     * 获取名称为name的参数的值。
     * <p/>
     * 
     * @param name 参数名称
     * @return 参数的值
     */
    String getParam(String name);

}
