/*
 * One KPI value that takes updates, reports a TomValue, and resets.
 */
package com.huawei.corona.core.oam.kpi;

import com.huawei.ans.uoa.oamlib.struct.TomValue;

public interface IKpiCell {
  void update(Object data);

  TomValue query();

  void reset();

}
