/*
 * Contract for sending one alarm through the given AbstractSbb.
 */
package com.huawei.corona.core.oam.alarm.executor;

import com.huawei.corona.core.oam.alarm.IAlarm;
import com.huawei.sgp.core.sbb.AbstractSbb;

public interface IAlarmExecutor {
  void execute(AbstractSbb sbb, IAlarm alarm);
}
