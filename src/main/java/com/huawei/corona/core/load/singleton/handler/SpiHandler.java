/*
 * Loads a singleton through the Java ServiceLoader mechanism and returns the first non-null
 * provider of a service type. The type is given either as a Class or as a class name. A name is
 * resolved on the first handle call and stored back into the service field, so later calls skip
 * the lookup. A missing name, an unresolvable class or an absent provider all surface as
 * InstanceLoadException.
 */
package com.huawei.corona.core.load.singleton.handler;

import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.singleton.ISingletonLoadHandler;

import java.util.ServiceLoader;

public class SpiHandler<T> implements ISingletonLoadHandler<T> {
    private String serviceName;
    private Class<T> service;

    public SpiHandler(String serviceName) {
        this.serviceName = serviceName;
    }

    public SpiHandler(Class<T> service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T handle(Object... params) throws InstanceLoadException {
        // 检查服务定义
        if (this.service == null) {
            if (this.serviceName == null) {
                throw new InstanceLoadException("No service or service name specified.");
            }

            // 根据类名称尝试加载服务
            try {
                // Resolves through the system class loader with initialize set to false, so static
                // initializers are not run here; the cast is unchecked and nothing here checks the
                // class against T.
                this.service = (Class<T>) Class.forName(this.serviceName, false, ClassLoader.getSystemClassLoader());
            } catch (ClassNotFoundException e) {
                throw new InstanceLoadException("Failed to create instance.", e);
            }
        }

        // 加载服务，返回第一个非空实例
        ServiceLoader<T> loader = ServiceLoader.load(this.service);
        for (T t : loader) {
            if (t != null) {
                return t;
            }
        }

        throw new InstanceLoadException("No available service found.");
    }
}
