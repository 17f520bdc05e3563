/*
 * Supplies the instance type name from a JVM system property whose key is fixed at construction;
 * the value is read on each call and is null when unset.
 */
package com.huawei.corona.core.load.singleton.handler;

import com.huawei.corona.core.load.singleton.AbstractSingletonLoadHandler;

/**
 * 从JVM系统属性(-Dxxx=xxx)中获取实例类类型名的ISingletonHandler实现
 * 
 * @param <T> 实例类型
 */
public class VMArgHandler<T> extends AbstractSingletonLoadHandler<T> {
    private final String vmArgName;

    public VMArgHandler(String vmArgName) {
        this.vmArgName = vmArgName;
    }

    @Override
    protected String getInstanceTypeName() {
        return System.getProperty(this.vmArgName);
    }
}
