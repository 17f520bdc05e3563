/*
 * Holds one process-wide suppressor provider, created during class initialization by a
 * FastSingletonLoader. The loader is given this class's name and the name of
 * DefaultAlarmSuppressorProvider in the same package. AlarmSuppressor.getSuppressor reaches the
 * per-alarm suppressors through provider().
 */
package com.huawei.corona.core.oam.alarm.suppress;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 * 故障告警抑制器提供者。
 *
 */
public abstract class AlarmSuppressorProvider {

  /**
   * Assigned once while the class initializes; provider() returns it with no further checks or
   * lazy creation.
   */
  private static AlarmSuppressorProvider instance = newInstance();

  /**
   * 构造方法。
   */
  protected AlarmSuppressorProvider() {
  }

  /**
   * 获取抑制器提供者。
   *
   * @return 抑制器提供者
   */
  public static AlarmSuppressorProvider provider() {

    return instance;
  }

  /**
   * 获取给定故障告警的抑制器。
   *
   * @param alarmId
   *        故障告警标识
   * @param locationInfo
   *        故障告警位置信息
   * @return 抑制器
   */
  protected abstract AlarmSuppressor getAlarmSuppressor(final long alarmId,
      final String locationInfo);

  private static AlarmSuppressorProvider newInstance() {
    ISingletonLoader<AlarmSuppressorProvider> loader =
        new FastSingletonLoader<AlarmSuppressorProvider>(
            AlarmSuppressorProvider.class.getName(), AlarmSuppressorProvider.class
                .getPackage().getName() + ".DefaultAlarmSuppressorProvider");

    return loader.load();
  }
}
