/*
 * Row of KPI values with an id, updated with KpiData and queried together.
 */
package com.huawei.corona.core.oam.kpi;

import com.huawei.ans.uoa.oamlib.struct.TomValue;

public interface IKpiRow {
  String getId();

  void update(KpiData... data);

  TomValue[] query();

  void reset();
}
