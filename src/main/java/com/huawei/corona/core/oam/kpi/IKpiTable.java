/*
 * KPI table with an oid, holding rows registered by id, then updated, queried and reset as a
 * whole.
 */
package com.huawei.corona.core.oam.kpi;

import com.huawei.ans.uoa.oamlib.struct.TomValue;

public interface IKpiTable {
  String getOid();

  IKpiRow getRow(String id);

  void register(IKpiRow row);

  void update(String id, KpiData... data);

  TomValue[][] query();

  void reset();
}
