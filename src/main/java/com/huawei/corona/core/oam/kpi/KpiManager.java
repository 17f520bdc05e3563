/*
 * Registry of KPI tables looked up by oid. It exposes one instance, built during class
 * initialization by a FastSingletonLoader given this class's name and impl.DefaultKpiManager in a
 * subpackage. getInstance returns that instance.
 */
package com.huawei.corona.core.oam.kpi;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

public abstract class KpiManager {
  private static KpiManager instance = createInstance();

  protected KpiManager() {
  }

  public static KpiManager getInstance() {
    return instance;
  }

  private static KpiManager createInstance() {
    ISingletonLoader<KpiManager> loader =
        new FastSingletonLoader<KpiManager>(KpiManager.class.getName(),
            KpiManager.class.getPackage().getName() + ".impl.DefaultKpiManager");
    return loader.load();
  }

  public abstract void register(IKpiTable table);

  public abstract IKpiTable getKpiTable(String oid);

}
