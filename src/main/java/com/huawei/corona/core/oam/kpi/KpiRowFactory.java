/*
 * Creates KPI rows by row id through one shared factory. The factory is built during class
 * initialization by a FastSingletonLoader given this class's name and impl.DefaultKpiRowFactory,
 * and getInstance returns it.
 */
package com.huawei.corona.core.oam.kpi;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

public abstract class KpiRowFactory {
  private static KpiRowFactory instance = createInstance();

  protected KpiRowFactory() {
  }

  public static KpiRowFactory getInstance() {
    return instance;
  }

  private static KpiRowFactory createInstance() {
    ISingletonLoader<KpiRowFactory> loader =
        new FastSingletonLoader<KpiRowFactory>(KpiRowFactory.class.getName(),
            KpiRowFactory.class.getPackage().getName() + ".impl.DefaultKpiRowFactory");
    return loader.load();
  }

  public abstract IKpiRow createKpiRow(String rowId);
}
