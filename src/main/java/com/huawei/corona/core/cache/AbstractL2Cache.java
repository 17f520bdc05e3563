/*
 * Provides a two-level cache. L1 is an LRU map of values, each stamped with the second it was last
 * put or read; promote(key), which subclasses implement, supplies values that are not in L1.
 * timedKeys groups L1 keys by that second. This lets EliminationTimer, once start() registers it
 * with the container, remove entries idle longer than timeout and pass them to eliminate. LRU
 * overflow in LruCache also reports through eliminate.
 */
package com.huawei.corona.core.cache;

import com.huawei.corona.core.timer.InfiniteLoopTimer;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.sgp.core.container.AbstractContainer;

import java.util.HashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

public abstract class AbstractL2Cache<K, V> implements IEliminator<K, V> {
	protected class EliminationTimer extends InfiniteLoopTimer {
		public EliminationTimer() {
			super(10);
		}

		@Override
		public void onTimeOut() {
			if (timedKeys.isEmpty()) {
				return;
			}
			// The timeout is in seconds here. For example, with a timeout of 60000 ms (60) at
			// second 1000, buckets at seconds up to and including 940 are overdue.
			final long tick = (getTick() - timeout);
			NavigableMap<Long, Set<K>> overdue = timedKeys.headMap(tick, true);
			for (final Set<K> keys : overdue.values()) {
				for (final K key : keys) {
					// Null means the key already left the L1 map, and a newer tick means put has
					// refreshed it since; neither is eliminated here.
					TimedValue<V> tv = l1cache.get(key);
					if (tv != null && tv.getTick() <= tick) {
						l1cache.remove(key);
						eliminate(key, tv.getValue());
					}
				}
			}
			// Clearing the headMap view removes those buckets from timedKeys itself.
			overdue.clear();
		}

	}

	/**
	 * Ticks are whole seconds, so expiry is checked at one-second granularity.
	 */
	private static final int PRECISION = 1000; // 1 second

	private final LruCache<K, V> l1cache;
	private final AbstractContainer container;
	private final long timeout;
	private NavigableMap<Long, Set<K>> timedKeys = new TreeMap<Long, Set<K>>(); // each
																				// second

	/**
	 * @param timeout
	 *            expired time in milliseconds
	 */
	public AbstractL2Cache(final AbstractContainer container, final long timeout, final int capacity) {
		this.container = container;
		// Stored in seconds, so a timeout below 1000 ms becomes 0.
		this.timeout = getTick(timeout);
		l1cache = new LruCache<K, V>(this, capacity);
	}

	public V get(final K key) {
		TimedValue<V> tv = l1cache.get(key);
		if (tv == null) {
			V value = promote(key);
			if (value == null) {
				return null;
			}
			// Inserting the promoted value can push L1 over capacity and evict its eldest entry
			// through eliminate.
			tv = new TimedValue<V>(getTick(), value);
			l1cache.put(key, tv);
		} else {
			// The key moves from its old bucket to the current second, so idle time counts from
			// this read.
			delTimedKey(tv.getTick(), key);
			tv.setTick(getTick());
		}
		addTimedKey(tv.getTick(), key);

		return tv.getValue();
	}

	public V remove(final K key) {
		TimedValue<V> tv = l1cache.remove(key);
		if (tv == null) {
			// A key not in L1 returns the promoted value without caching it.
			return promote(key);
		} else {
			delTimedKey(tv.getTick(), key);
		}
		return tv.getValue();
	}

	public void put(final K key, final V value) {
		final long tick = getTick();
		TimedValue<V> tv = new TimedValue<V>(tick, value);
		l1cache.put(key, tv);
		// Re-putting an existing key leaves it in its old bucket as well; the timer skips that
		// stale entry because the tick no longer matches.
		addTimedKey(tick, key);
	}

	public void putAll(final Map<K, ? extends V> m) {
		for (final Map.Entry<K, ? extends V> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	public void start() {
		EliminationTimer timer = new EliminationTimer();
		container.setTimer(timer);
	}

	@Override
	public String toString() {
		return l1cache.toString();
	}

	protected final AbstractContainer getContainer() {
		return container;
	}

	protected abstract V promote(K key);

	private void addTimedKey(final long tick, final K key) {
		Set<K> keys = timedKeys.get(tick);
		if (keys == null) {
			keys = new HashSet<K>();
			timedKeys.put(tick, keys);
		}
		keys.add(key);
	}

	private void delTimedKey(final long tick, final K key) {
		Set<K> keys = timedKeys.get(tick);
		if (!CollectionUtils.isEmpty(keys)) {
			keys.remove(key);
			// Empty buckets are dropped so the timer's isEmpty check and headMap see only live
			// keys.
			if (keys.isEmpty()) {
				timedKeys.remove(tick);
			}
		}
	}

	private long getTick() {
		return getTick(System.currentTimeMillis());
	}

	private long getTick(final long millis) {
		return (millis / PRECISION);
	}
}
