/*
 * Keeps a process-wide registry of KPI id helpers keyed by their interface info. The shared
 * instance is made once, at class initialisation, by a FastSingletonLoader given this class name
 * as both lookup name and default type. DefaultSingletonLoader returns null when no handler yields
 * an instance, so getInstance can then return null. init collects classes that implement
 * IServiceKpiIdHelper and fit getHelperNameRegex, has HelperHandler instantiate them, and stores
 * the map that getHelper reads.
 */
package com.huawei.corona.core.kpi.statistic;

import com.huawei.corona.core.cache.IClassFilter;
import com.huawei.corona.core.cache.impl.DefaultClassFilter;
import com.huawei.corona.core.load.concrete.DefaultConcreteLoader;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;
import com.huawei.corona.core.load.concrete.IConcreteLoader;
import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

import java.util.Map;

public class ServiceKpiIdHelperManager {

    private static ServiceKpiIdHelperManager manager = newInstance();

    private Map<String, IServiceKpiIdHelper<?>> helpers;

    /**
     * Protected so that a subclass can become the singleton and override getHelperNameRegex.
     */
    protected ServiceKpiIdHelperManager() {

    }

    public static ServiceKpiIdHelperManager getInstance() {
        return manager;
    }

    private static ServiceKpiIdHelperManager newInstance() {
        ISingletonLoader<ServiceKpiIdHelperManager> loader = new FastSingletonLoader<ServiceKpiIdHelperManager>(
                ServiceKpiIdHelperManager.class.getName(), ServiceKpiIdHelperManager.class.getName());
        return loader.load();
    }

    /**
     * Returns null for an unknown type; init must run first, since helpers stays null until then.
     */
    public IServiceKpiIdHelper<?> getHelper(String type) {
        return helpers.get(type);
    }

    public void init() {
        IClassFilter filter = new DefaultClassFilter(IServiceKpiIdHelper.class, getHelperNameRegex());
        IConcreteLoadHandler<IServiceKpiIdHelper<?>, Map<String, IServiceKpiIdHelper<?>>> handler = new HelperHandler();
        IConcreteLoader<IServiceKpiIdHelper<?>, Map<String, IServiceKpiIdHelper<?>>> loader = 
                new DefaultConcreteLoader<IServiceKpiIdHelper<?>, Map<String, IServiceKpiIdHelper<?>>>(handler, filter);
        this.helpers = loader.load();
    }

    protected String getHelperNameRegex() {
        // Describes names that start with com.huawei, have one or more dot-separated segments, and
        // end in KpiIdHelper, such as com.huawei.order.PayKpiIdHelper.
        return "com\\.huawei(\\.\\w+)+KpiIdHelper";
    }

}
