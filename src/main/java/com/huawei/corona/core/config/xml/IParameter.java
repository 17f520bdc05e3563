package com.huawei.corona.core.config.xml;

/**
 * 一个命名的参数。
 * <p/>
 * 
 */
public interface IParameter {
    /**
     * @return 名称
     */
    String getName();

    /**
     * @return 值
     */
    String getValue();
}
