/*
 * Decides for each incoming alarm whether to send it or suppress it. Each instance keeps its own
 * state: a normal/alarm status flag, a count of reports in the current detection window, the start
 * of that window, and the time the last alarm was sent. doTryAlarm folds the status and the alarm
 * kind into one case number and dispatches on it. A fault or clear that repeats the current status
 * resets the window through dealRedundant. A report that would change the status must occur often
 * enough within the policy's interval, which dealNecessary counts, and on success it flips the
 * status.
 */
package com.huawei.corona.core.oam.alarm.suppress;

import com.huawei.corona.core.datamodel.tables.alarmpolicy.AlarmPolicyRecord;
import com.huawei.corona.core.datamodel.tables.alarmpolicy.AlarmPolicyTable;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.oam.alarm.IAlarm;
import com.huawei.sgp.core.util.Constant;

import org.apache.commons.lang3.SystemUtils;

/**
 * 默认故障抑制器。每个故障抑制器内部保存了当前该故障告警的状态，该状态取决于该故障告警最后一次发送的是故障告警还是清除告警。构造器为受保护的类型，不允许外部进行访问和实例化操作。
 * 
 * 具体抑制规则如下
 * <p>
 * <blockquote><pre>
 * 1. 当前该故障告警的状态正常（上次发送的是清除告警）
 *   1.1 新的告警是故障告警
 *       1.1.1 距上次发送告警的时间小于告警抑制时间
 *             告警被抑制，不发送
 *       1.1.2 距上次发送告警的时间不小于告警抑制时间
 *             间隔时长大于告警检测周期时重新计数
 *             告警数量小于告警检测次数，告警被抑制，不发送
 *             告警数量达到告警检测次数，该故障告警的状态转变为告警状态，发送该故障告警
 *   1.2 新的告警是清除告警
 *       被抑制，不发送告警
 * 2. 当前该故障告警的状态是故障（上次发送的是故障告警）
 *   2.1 新的告警是故障告警
 *       被抑制，不发送告警
 *   2.2 新的告警是清除告警
 *       间隔时长大于清除检测周期时重新计数
 *       告警数量小于清除检测次数，告警被抑制，不发送
 *       告警数量达到清除检测次数，该故障的状态转变为正常状态，发送该故障清除告警
 * 3. 其他类型的告警
 *   距上次发送告警的时间小于告警抑制时间时被抑制，否则发送
 * </pre></blockquote>
 * <p>
 *
 */
public class DefaultAlarmSuppressor extends AlarmSuppressor {
  /**
   * Case number is status * 3 + kind - 1, so kind 1 means fault and kind 2 means clear; e.g. alarm
   * status with kind 2 gives 1*3+2-1 = 4 = CASE_ALARM_CLEAR.
   */
  private static final int ALARM_KINDS = 3;
  private static final int STATUS_NORMAL = 0;
  private static final int STATUS_ALARM = 1;
  // Status_normal, fault alarm
  private static final int CASE_NORMAL_FAULT = STATUS_NORMAL * ALARM_KINDS + 0;
  // Status_normal, clear alarm
  private static final int CASE_NORMAL_CLEAR = STATUS_NORMAL * ALARM_KINDS + 1;
  // Status_alarm, fault alarm
  private static final int CASE_ALARM_FAULT = STATUS_ALARM * ALARM_KINDS + 0;
  // Status_alarm, clear alarm
  private static final int CASE_ALARM_CLEAR = STATUS_ALARM * ALARM_KINDS + 1;
  // Default alarm policy
  private static final AlarmPolicyRecord DEFAULT_POLICY =
      new AlarmPolicyRecord();

  // 当前该故障告警的状态，true:故障状态，false:正常状态
  private boolean status;
  // 当前检测周期内累计的告警次数
  private int times;
  // 当前检测周期的起始时间
  private long lastTimeMillis;
  // 最后一次发送故障告警或其他类型告警的时间
  private long lastAlarmTimeMillis;

  /**
   * 构造方法。
   */
  protected DefaultAlarmSuppressor() {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean tryAlarm(final IAlarm iAlarm) {
    final boolean result = doTryAlarm(iAlarm);

    if (!result) {
      LogManager.getDebugLogger("OAM").debug(DebugType.DFT_OPER_COMMON,
          getClass().getName(), "", "Alarm is suppressed, the alarm is",
          SystemUtils.LINE_SEPARATOR, iAlarm);
    }

    return result;
  }

  private boolean dealNecessary(final int intervalThreshold,
      final int timesThreshold) {
    final long current = System.currentTimeMillis();

    // Intervals are in seconds and scaled to milliseconds; e.g. with an interval of 60 and 61000
    // ms since the window began, times resets to 0 before this report counts as 1.
    if (current - lastTimeMillis > intervalThreshold * 1000L) {
      lastTimeMillis = current;
      times = 0;
    }

    times++;

    // With timesThreshold 3, the first two reports in a window return false and the third flips
    // the status, restarts the window and returns true; a threshold of 0 or 1 triggers on the
    // first report.
    if (times < timesThreshold) {
      return false;
    }
    else {
      lastTimeMillis = current;
      status = !status;
      times = 0;
      return true;
    }
  }

  /**
   * A report matching the current status restarts the window, so a repeated fault while in alarm
   * status also discards any partial clear count, and the reverse.
   */
  private boolean dealRedundant() {
    lastTimeMillis = System.currentTimeMillis();
    times = 0;
    return false;
  }

  /**
   * Tries the most specific policy first: this alarm on this node type and node id, then this node
   * type with node id "0", then "0" for both, and finally a shared default record.
   */
  private AlarmPolicyRecord getAlarmPolicy(final long alarmId) {
    AlarmPolicyRecord policy =
        AlarmPolicyTable.getInstance().querySingle(String.valueOf(alarmId),
            String.valueOf(Constant.SGP_NODETYPE),
            String.valueOf(Constant.SGP_NODEID));

    if (policy == null) {
      policy =
          AlarmPolicyTable.getInstance().querySingle(String.valueOf(alarmId),
              String.valueOf(Constant.SGP_NODETYPE), "0");
    }

    if (policy == null) {
      policy =
          AlarmPolicyTable.getInstance().querySingle(String.valueOf(alarmId),
              "0", "0");
    }

    if (policy == null) {
      policy = DEFAULT_POLICY;
    }

    return policy;
  }

  private boolean doTryAlarm(final IAlarm iAlarm) {
    final int intStatus =
        (status ? STATUS_ALARM : STATUS_NORMAL) * ALARM_KINDS
            + iAlarm.getAlarmKind() - 1;

    switch (intStatus) {
    case CASE_NORMAL_FAULT: {
      final AlarmPolicyRecord policy = getAlarmPolicy(iAlarm.getAlarmId());
      final long current = System.currentTimeMillis();

      // Within the suppression time of the last sent alarm, the report is dropped without touching
      // the detection window or its count.
      if (current - lastAlarmTimeMillis < policy.getSuppressionTime() * 1000L) {
        return false;
      }

      final boolean trigger =
          dealNecessary(policy.getAlarmMonInterval(),
              policy.getAlarmMonTimes());

      // Only a fault that is actually sent restarts the suppression time; clear alarms never
      // update lastAlarmTimeMillis.
      if (trigger) {
        lastAlarmTimeMillis = current;
      }

      return trigger;
    }

    case CASE_ALARM_FAULT:
    case CASE_NORMAL_CLEAR:
      return dealRedundant();

    case CASE_ALARM_CLEAR: {
      final AlarmPolicyRecord policy = getAlarmPolicy(iAlarm.getAlarmId());
      return dealNecessary(policy.getClearMonInterval(),
          policy.getClearMonTimes());
    }

    // Reached for case numbers 2 and 5, e.g. kind 3 in either status; such alarms ignore status
    // and the detection window and are limited only by the suppression time.
    default: {
      final AlarmPolicyRecord policy = getAlarmPolicy(iAlarm.getAlarmId());
      final long current = System.currentTimeMillis();

      if (current - lastAlarmTimeMillis < policy.getSuppressionTime() * 1000L) {
        return false;
      }

      lastAlarmTimeMillis = current;
      return true;
    }
    }
  }
}
