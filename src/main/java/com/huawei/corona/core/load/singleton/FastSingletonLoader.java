package com.huawei.corona.core.load.singleton;

import com.huawei.corona.core.load.singleton.handler.RuntimePropHandler;
import com.huawei.corona.core.load.singleton.handler.SpiHandler;
import com.huawei.corona.core.load.singleton.handler.TypeNameHandler;
import com.huawei.corona.core.load.singleton.handler.VMArgHandler;

public class FastSingletonLoader<T> extends DefaultSingletonLoader<T> {

    /**
     * <p>
     * This method is used to add default SingletonLoadHandler. There are four handler
     * in this method, and the execute sequence of these handler is as following:<br> {@link VMArgHandler}<br>
     * {@link RuntimePropHandler}<br> {@link SpiHandler}<br> {@link TypeNameHandler}<br>
     * </p>
     * 
     * @param vmArgName the name of jvm argument name
     * @param defaultImpl the name of default instance type.
     */
    public FastSingletonLoader(String vmArgName, String defaultImpl) {
        super();
        // The same name is checked as a JVM argument, a runtime property and an SPI key, in that
        // order.
        this.addLoadHandler(new VMArgHandler<T>(vmArgName));
        this.addLoadHandler(new RuntimePropHandler<T>(vmArgName));
        this.addLoadHandler(new SpiHandler<T>(vmArgName));
        // Added last, so the default type is used only when no override yields an instance.
        this.addLoadHandler(new TypeNameHandler<T>(defaultImpl));
    }

}
