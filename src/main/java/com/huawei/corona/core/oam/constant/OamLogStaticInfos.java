/*
 * String constants used as static info tags for OAM running-log entries.
 */
package com.huawei.corona.core.oam.constant;

public abstract class OamLogStaticInfos {
  public static final String ALARMOCURRED = "AlarmOcurred";
  public static final String ALARAMCLEARED = "AlaramCleared";
}
