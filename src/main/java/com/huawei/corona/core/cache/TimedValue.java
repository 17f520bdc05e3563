/*
 * Pairs a cached value with its last put or read second; the tick is mutable so get refreshes it
 * in place.
 */
package com.huawei.corona.core.cache;

class TimedValue<V> {
	private long tick;
	private V value;

	public TimedValue(final long tick, final V value) {
		this.tick = tick;
		this.value = value;
	}

	public long getTick() {
		return tick;
	}

	public void setTick(long tick) {
		this.tick = tick;
	}

	public V getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.value.toString();
	}
}
