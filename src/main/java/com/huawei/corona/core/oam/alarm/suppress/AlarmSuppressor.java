package com.huawei.corona.core.oam.alarm.suppress;

import com.huawei.corona.core.oam.alarm.IAlarm;

/**
 * 告警抑制器接口。抑制是指在一段时间内如果同一个故障告警重复发生，则仅上报第一次故障告警，
 * 等故障产生清除告警时，再上报清除告警。
 *
 */
public abstract class AlarmSuppressor {
	/**
	 * 获取指定故障告警的抑制器。
	 *
	 * @param alarmId
	 *        故障告警标识
	 * @param locationInfo
	 *        故障告警位置信息
	 * @return 抑制器
	 */
	public static AlarmSuppressor getSuppressor(final long alarmId,
			final String locationInfo) {
		// The lookup always goes through the one provider instance. That provider decides whether
		// a suppressor is shared per alarm id and location.
		return AlarmSuppressorProvider.provider().getAlarmSuppressor(alarmId,
				locationInfo);
	}

	/**
	 * 构造方法。
	 */
	protected AlarmSuppressor() {
	}

	/**
	 * 尝试发送告警。返回值为true表明不需要抑制，可以发送告警；为false表明需要抑制，不需要发送该告警。
	 *
	 * @param iAlarm
	 *        告警信息
	 * @return true表明不需要抑制，可以发送告警；false表明需要抑制，不需要发送该告警
	 */
	public abstract boolean tryAlarm(final IAlarm iAlarm);
}
