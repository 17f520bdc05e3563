/*
 * init finds MBean and notification listener classes through FastConcreteLoader and registers them
 * with the platform MBean server. start then gives the container one update timer per loaded
 * MBean, and stop removes those timers. init has to run before start, because start only schedules
 * the MBeans that init loaded.
 */
package com.huawei.corona.core.management;

import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.cache.impl.DefaultClassFilter;
import com.huawei.corona.core.load.concrete.FastConcreteLoader;
import com.huawei.corona.core.load.concrete.IConcreteLoader;
import com.huawei.corona.core.util.ErrorUtils;
import com.huawei.sgp.core.container.AbstractContainer;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collection;

import javax.management.MBeanServer;

public class DefaultManagementFacade extends ManagementFacade {

    /**
     * Period given to every MBeanUpdateTimer this facade creates, which the timer converts with
     * SgpTimerUtils.transformPeriod.
     */
    private static final int DEFAULT_UPDATE_TIMEOUT = 60;

    /**
     * The loader receives these category names together with the fallback class filters defined
     * below.
     */
    private static final String LISTENER_CATEGORY_NAME = "management.notificationlistener";

    private static final String MBEAN_CATEGORY_NAME = "management.mbean";

    private AbstractContainer container;

    /**
     * Stays empty until init replaces it, so start on a facade that was never initialised
     * schedules no timers.
     */
    private Collection<IMBean> mbeans = new ArrayList<IMBean>();

    /**
     * Holds the timers from the most recent start; stop removes each one from the container by its
     * timer id.
     */
    private Collection<MBeanUpdateTimer> timers = new ArrayList<MBeanUpdateTimer>();

    protected DefaultManagementFacade() {
    }

    @Override
    public void init() {
        mbeans = loadMBeans();
        // MBeans are registered before listeners are added, because addNotificationListener fails
        // for an ObjectName not yet registered with the server.
        registerMBeans(mbeans);

        Collection<INotificationListener> listeners = loadListeners();
        registerListeners(listeners);
    }

    @Override
    public void start(AbstractContainer svcContainer) {
        this.container = svcContainer;
        // A null container is stored and ignored: no timers are created, and stop later returns
        // early as well.
        if (container == null) {
            return;
        }

        Collection<MBeanUpdateTimer> col = new ArrayList<MBeanUpdateTimer>();
        for (IMBean mbean : mbeans) {
            MBeanUpdateTimer timer = createUpdateTimer(mbean);
            col.add(timer);
            container.setTimer(timer);
        }

        // The field is assigned only after every timer has been handed to the container.
        this.timers = col;
    }

    @Override
    public void start(AbstractSbb sbb) {
        // Deprecated path that delegates with the SBB's own container; a null sbb throws
        // NullPointerException.
        start(sbb.getContainer());
    }

    @Override
    public void stop() {
        // Without a container from start, there are no scheduled timers to remove.
        if (container == null) {
            return;
        }

        for (MBeanUpdateTimer timer : timers) {
            container.removeTimer(timer.getTimerId());
        }
    }

    /**
     * Subclasses can override this to change the period or timer class used for every MBean.
     */
    protected MBeanUpdateTimer createUpdateTimer(IMBean mbean) {
        return new MBeanUpdateTimer(DEFAULT_UPDATE_TIMEOUT, mbean);
    }

    /**
     * Listener classes must implement INotificationListener and have a qualified name in the fixed
     * root package that ends in Listener.
     */
    protected IClassFilter[] getFallbackListenerClassFilters() {
        return new IClassFilter[] { new DefaultClassFilter(INotificationListener.class,
                "com\\.huawei(\\.\\w+)+Listener") };
    }

    protected IClassFilter[] getFallbackMBeanClassFilters() {
        // Broader than the listener filter: any IMBean class under the root package matches, with
        // no suffix required.
        return new IClassFilter[] { new DefaultClassFilter(IMBean.class, "com\\.huawei(\\.\\w+)+") };
    }

    protected Collection<INotificationListener> loadListeners() {
        ListenerLoadHandler handler = new ListenerLoadHandler();
        IConcreteLoader<INotificationListener, Collection<INotificationListener>> loader = new FastConcreteLoader<INotificationListener, Collection<INotificationListener>>(
                LISTENER_CATEGORY_NAME, handler, getFallbackListenerClassFilters());
        return loader.load();
    }

    protected Collection<IMBean> loadMBeans() {
        MBeanLoadHandler handler = new MBeanLoadHandler();
        IConcreteLoader<IMBean, Collection<IMBean>> loader = new FastConcreteLoader<IMBean, Collection<IMBean>>(
                MBEAN_CATEGORY_NAME, handler, getFallbackMBeanClassFilters());
        return loader.load();
    }

    private void registerListeners(Collection<INotificationListener> listeners) {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        for (INotificationListener listener : listeners) {
            try {
                // With a null filter and handback, the listener receives every notification from
                // that MBean. A failure for one listener goes to the shared error handler, and the
                // loop continues with the rest.
                mbs.addNotificationListener(listener.getObjectName(), listener, null, null);
            } catch (Exception e) {
                ErrorUtils.getErrorHandler().handle(e);
            }
        }
    }

    private void registerMBeans(Collection<IMBean> mbeans) {
        for (IMBean mbean : mbeans) {
            // Uses the non-forcing regMBean, so an existing or null name is logged and skipped
            // instead of throwing, and the remaining MBeans still register.
            MBeanUtils.regMBean(mbean, mbean.getObjectName());
        }
    }
}
