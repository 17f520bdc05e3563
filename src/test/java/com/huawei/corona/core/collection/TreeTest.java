package com.huawei.corona.core.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

/**
 * The lookup trees behind the config data indexes (D6).
 */
public class TreeTest {
    @Test
    public void literalTreeFindsExactOrLongestPrefix() {
        LiteralTree<Integer> tree = new LiteralTree<Integer>();
        tree.put("a", 1);
        tree.put("ab", 2);
        assertEquals(Integer.valueOf(2), tree.get("abc", false));
        assertNull(tree.get("abc", true));
        assertEquals(Arrays.asList(1, 2), tree.getAll("abc"));
        assertEquals(Integer.valueOf(2), tree.remove("ab", true));
        assertEquals(Integer.valueOf(1), tree.get("abc", false));
        assertEquals(1, tree.size());
    }

    @Test
    public void literalTreeRefusesCharacterOutsideItsSet() {
        assertFalse(new LiteralTree<Integer>().put("a/b", 1));
    }

    @Test
    public void doubleTreeFallsBackToShorterFirstKey() {
        DoubleLiteralTree<Integer> tree = new DoubleLiteralTree<Integer>();
        tree.put("a", "x", 1);
        tree.put("ab", "y", 2);
        assertEquals(Integer.valueOf(1), tree.get("abc", "xz", false));
        assertEquals(Integer.valueOf(2), tree.get("abc", "y", false));
        assertNull(tree.get("abc", "x", true));
    }

    @Test
    public void pathTreeReducesUrlToPathAndMatchesWildcard() {
        PathTree<Integer> tree = new PathTree<Integer>();
        tree.put("/demo/*", 1);
        assertEquals(Integer.valueOf(1), tree.get("http://svc.example:8099/demo/items"));
        tree.put("/demo/items", 2);
        assertEquals(Integer.valueOf(2), tree.get("http://svc.example:8099/demo/items?id=123"));
        assertNull(tree.get("/other/items"));
    }

    @Test
    public void pathTreeExactBranchWinsOverWildcard() {
        PathTree<Integer> tree = new PathTree<Integer>();
        tree.put("/a/b/c", 1);
        tree.put("/*/x", 2);
        assertEquals(Integer.valueOf(1), tree.get("/a/b/c"));
        assertEquals(Integer.valueOf(2), tree.get("/a/x"));
        // A relative key lands on the same node as its absolute form, for put and get alike.
        tree.put("d/e", 3);
        assertEquals(Integer.valueOf(3), tree.get("d/e"));
        assertEquals(Integer.valueOf(3), tree.get("/d/e"));
    }

    @Test
    public void pathTreeGetAllAndRemoveFollowThePath() {
        PathTree<Integer> tree = new PathTree<Integer>();
        tree.put("/a", 1);
        tree.put("/a/b", 2);
        assertEquals(Arrays.asList(1, 2), tree.getAll("/a/b/c"));
        assertNull(tree.remove("/a/b/c", true));
        assertEquals(Integer.valueOf(2), tree.remove("/a/b/c", false));
        assertEquals(Integer.valueOf(1), tree.get("/a/b"));
        assertEquals(1, tree.size());
    }

    @Test
    public void pathTreeFallsBackToValuedAncestor() {
        PathTree<String> tree = new PathTree<String>();
        tree.put("/api", "0");
        tree.put("/api/v1/users", "1");
        assertEquals("0", tree.get("/api/v1"));
        assertEquals("0", tree.get("/api/v1/x"));
        assertEquals("1", tree.get("/api/v1/users/x"));
        tree.put("", "root");
        assertEquals("root", tree.get(""));
    }

    @Test
    public void pathTreeGetAllAndRemoveFindWhatGetFinds() {
        PathTree<String> tree = new PathTree<String>();
        tree.put("/a/*", "w");
        tree.put("/a/b/c", "1");
        assertEquals("w", tree.getAll("/a/b").peek());
        assertEquals("w", tree.remove("/a/b", false));
        assertNull(tree.get("/a/b"));
        tree.put("/*/x", "2");
        assertEquals("2", tree.remove("/a/x", true));
        assertEquals(1, tree.size());
    }
}
