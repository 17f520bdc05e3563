package com.huawei.corona.core.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Bounded and concurrent containers (D7).
 */
public class ContainerTest {
    @Test
    public void lruMapEvictsLeastRecentlyUsed() {
        Map<String, Integer> map = new LruMap<String, Integer>(2);
        map.put("a", 1);
        map.put("b", 2);
        map.get("a");
        map.put("c", 3);
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(map.keySet().toArray()));
    }

    @Test
    public void concurrentHashSetAddsOnceAndRemoves() {
        Set<String> set = new ConcurrentHashSet<String>();
        assertTrue(set.add("a"));
        assertFalse(set.add("a"));
        assertTrue(set.remove("a"));
        assertFalse(set.contains("a"));
    }
}
