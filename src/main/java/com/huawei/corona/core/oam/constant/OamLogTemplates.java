/*
 * Format for send-alarm log lines: outcome word first, then the alarm.
 */
package com.huawei.corona.core.oam.constant;

public abstract class OamLogTemplates {
  public static final String SEND_ALARM = "send alarm %s, the alarm is %s";
}
