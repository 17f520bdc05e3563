/*
 * Keeps one DefaultAlarmSuppressor for each alarm id and location pair. A suppressor is created on
 * its first request and reused afterwards, so every alarm source keeps its own suppression state.
 */
package com.huawei.corona.core.oam.alarm.suppress;

import com.huawei.corona.core.util.CoronaStringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认的故障抑制器提供者。
 */
public class DefaultAlarmSuppressorProvider extends AlarmSuppressorProvider {
  // Alarm suppressor bank
  private final Map<String, AlarmSuppressor> suppressors =
      new ConcurrentHashMap<String, AlarmSuppressor>();

  /**
   * 构造方法。
   */
  public DefaultAlarmSuppressorProvider() {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected AlarmSuppressor getAlarmSuppressor(final long alarmId,
      final String locationInfo) {
    final String key =
        CoronaStringUtils.join(new String[] {String.valueOf(alarmId),
            locationInfo});
    AlarmSuppressor suppressor = suppressors.get(key);

    if (suppressor == null) {
      // putIfAbsent followed by a second get means concurrent first requests for one key all
      // receive the single stored instance; any losing new suppressor is discarded.
      suppressors.putIfAbsent(key, newAlarmSuppressor());
      suppressor = suppressors.get(key);
    }

    return suppressor;
  }

  /**
   * 获取新的故障抑制器。
   *
   * @return 新的故障抑制器
   */
  protected final AlarmSuppressor newAlarmSuppressor() {
    return new DefaultAlarmSuppressor();
  }
}
