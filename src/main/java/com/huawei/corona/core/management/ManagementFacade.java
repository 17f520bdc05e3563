/*
 * Abstract management lifecycle: one instance is created when the class initialises, and callers
 * then call init, start and stop on it. createInstance asks FastSingletonLoader for the
 * implementation registered under this class's name, passing DefaultManagementFacade in the same
 * package as the default class name.
 */
package com.huawei.corona.core.management;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;
import com.huawei.sgp.core.container.AbstractContainer;
import com.huawei.sgp.core.sbb.AbstractSbb;

public abstract class ManagementFacade {

    /**
     * Set once during class initialisation; getInstance returns this same object every time.
     */
    private static ManagementFacade instance = createInstance();

    protected ManagementFacade() {
    }

    public static ManagementFacade getInstance() {
        return instance;
    }

    private static ManagementFacade createInstance() {
        // The default is built as a class-name string from this package's name, not as a class
        // reference.
        ISingletonLoader<ManagementFacade> loader = new FastSingletonLoader<ManagementFacade>(
                ManagementFacade.class.getName(), new StringBuilder(ManagementFacade.class.getPackage().getName()).append(".DefaultManagementFacade")
                        .toString());
        return loader.load();
    }

    public abstract void init();

    public abstract void start(AbstractContainer container);

    /**
     * @deprecated API: use start(com.huawei.sgp.core.container.AbstractContainer) instead.
     */
    @Deprecated
    public abstract void start(AbstractSbb sbb);

    public abstract void stop();
}
