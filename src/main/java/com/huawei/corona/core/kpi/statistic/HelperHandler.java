/*
 * Builds one instance of each helper class a concrete loader passes in and files it in a map under
 * the string returned by getInterfaceInfo. The loader calls reset, then handle for each class,
 * then result. getRepo and result return the same live map.
 */
package com.huawei.corona.core.kpi.statistic;

import com.huawei.corona.core.load.InstanceLoadException;
import com.huawei.corona.core.load.concrete.IConcreteLoadHandler;

import java.util.HashMap;
import java.util.Map;

final class HelperHandler implements IConcreteLoadHandler<IServiceKpiIdHelper<?>, Map<String, IServiceKpiIdHelper<?>>> {
    
    private Map<String, IServiceKpiIdHelper<?>> map = new HashMap<String, IServiceKpiIdHelper<?>>();

    public Map<String, IServiceKpiIdHelper<?>> getRepo() {
        return map;
    }

    @Override
    public void reset() {
        map.clear();
    }

    @Override
    public void handle(Class<? extends IServiceKpiIdHelper<?>> clazz) throws InstanceLoadException {
        // Any exception from the no-argument construction or from getInterfaceInfo is wrapped in
        // an InstanceLoadException that names the class.
        try {
            IServiceKpiIdHelper<?> helper = clazz.newInstance();
            // A later helper that reports the same interface info replaces the earlier one.
            map.put(helper.getInterfaceInfo(), helper);
        } catch (Exception ex) {
            throw new InstanceLoadException("Load instance of class " + clazz + " failed.", ex);
        }
    }

    @Override
    public Map<String, IServiceKpiIdHelper<?>> result() {
        return map;
    }

}
