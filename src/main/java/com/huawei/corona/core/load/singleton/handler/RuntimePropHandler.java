/*
 * Supplies the instance type name to the abstract singleton load handler by reading a runtime
 * property whose key is fixed at construction.
 */
package com.huawei.corona.core.load.singleton.handler;

import com.huawei.corona.core.load.singleton.AbstractSingletonLoadHandler;
import com.huawei.corona.core.util.RuntimeProperties;

/**
 * 从运行属性中获取实例类类型名的ISingletonLoadHandler实现
 * 
 * @param <T> 实例类型
 */
public class RuntimePropHandler<T> extends AbstractSingletonLoadHandler<T> {
    /**
     * Key looked up in the runtime properties on every call; the value is not cached here.
     */
    private final String propName;

    public RuntimePropHandler(String propName) {
        this.propName = propName;
    }

    @Override
    protected String getInstanceTypeName() {
        return RuntimeProperties.getRuntimeProperty(this.propName);
    }
}
