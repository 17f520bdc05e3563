package com.huawei.corona.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.huawei.sgp.core.container.AbstractContainer;
import com.huawei.sgp.core.container.DefaultContainer;

/**
 * The two-level cache whose entries expire when idle (D10).
 */
public class L2CacheTest {
    private static class Cache extends AbstractL2Cache<String, String> {
        final Map<String, String> eliminated = new ConcurrentHashMap<String, String>();
        final CountDownLatch expired = new CountDownLatch(1);

        Cache(AbstractContainer container, long timeout) {
            super(container, timeout, 10);
        }

        @Override
        protected String promote(String key) {
            return "loaded-" + key;
        }

        @Override
        public void eliminate(String key, String value) {
            eliminated.put(key, value);
            expired.countDown();
        }
    }

    @Test
    public void idleEntryIsEliminatedByTheContainerTimer() throws Exception {
        DefaultContainer container = new DefaultContainer();
        try {
            Cache cache = new Cache(container, 1000);
            assertEquals("loaded-k", cache.get("k"));
            cache.start();
            assertTrue(cache.expired.await(5, TimeUnit.SECONDS));
            assertEquals("loaded-k", cache.eliminated.get("k"));
        } finally {
            container.shutdown();
        }
    }

    @Test
    public void entryRefreshedByPutOutlivesItsOldSecond() throws Exception {
        Cache cache = new Cache(null, 1000);
        cache.put("k", "old");
        Thread.sleep(1005 - System.currentTimeMillis() % 1000);
        cache.put("k", "new");
        cache.new EliminationTimer().onTimeOut();
        assertTrue(cache.eliminated.isEmpty());
        assertEquals("new", cache.get("k"));
    }

    @Test
    public void putInTheSecondOfATimerRunIsKeptUntilTheNextRun() throws Exception {
        // Under 1000 ms the timeout is 0 whole seconds, so each run expires the current second.
        Cache cache = new Cache(null, 500);
        Thread.sleep(1005 - System.currentTimeMillis() % 1000);
        cache.put("a", "1");
        cache.new EliminationTimer().onTimeOut();
        cache.put("b", "2");
        cache.new EliminationTimer().onTimeOut();
        assertEquals("1", cache.eliminated.get("a"));
        assertEquals("2", cache.eliminated.get("b"));
    }
}
