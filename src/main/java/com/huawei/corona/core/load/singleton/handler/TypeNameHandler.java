/*
 * Supplies a fixed class name, given at construction, as the instance type name for the abstract
 * singleton load handler, with no external lookup.
 */
package com.huawei.corona.core.load.singleton.handler;

import com.huawei.corona.core.load.singleton.AbstractSingletonLoadHandler;

/**
 * 直接根据类型名称获取实例的ISingletonHandler实现
 * 
 * @param <T> 实例类型
 */
public class TypeNameHandler<T> extends AbstractSingletonLoadHandler<T> {
    private final String typeName;

    public TypeNameHandler(String typeName) {
        this.typeName = typeName;
    }

    @Override
    protected String getInstanceTypeName() {
        return this.typeName;
    }
}
