/*
 * Checks that ObjectCodec.encode followed by ObjectCodec.decode gives back an equal value. It
 * covers plain and boxed fields, transient fields, nested objects, lists holding nulls, sets and
 * maps, fields typed by an abstract supertype, arrays and maps of a final class, nested primitive
 * arrays, enums, fixed-size and unmodifiable views, and maps whose values mix types. Each test
 * builds a value, encodes it, decodes the result straight into the expected type and compares the
 * copy field by field.
 */
package com.huawei.corona.core.serialize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * The binary object codec (D17).
 */
public class ObjectCodecTest {
    /**
     * Its fields mix a primitive, a boxed value left null, a transient field, three collection
     * kinds and a self-typed child, so one round trip covers each kind.
     */
    public static class Item {
        private String name;
        private int count;
        private Integer boxed;
        /**
         * Set before encoding, then expected to come back null.
         */
        private transient String skipped;
        private List<String> tags;
        private Set<String> labels;
        private Map<String, Integer> sizes;
        private Item child;
    }

    /**
     * A final class, so arrays and map values of this type can be decoded as Leaf without any
     * other type information.
     */
    public static final class Leaf {
        private String name;
        private int n;
    }

    public static class Holder {
        /**
         * Declared as the abstract Number but holding an Integer, so the copy must come back as an
         * Integer, not another Number subtype.
         */
        private Number num;
        private Leaf[] leaves;
        private Map<String, Leaf> byName;
        /**
         * A jagged array whose rows have lengths 2 and 1, compared element by element with
         * assertArrayEquals.
         */
        private int[][] grid;
    }

    public enum Color {
        RED, GREEN
    }

    /**
     * Fields whose runtime values are an enum, a fixed-size list from Arrays.asList, an
     * unmodifiable set and a map with String, Integer and enum values.
     */
    public static class Views {
        private Color color;
        private List<String> fixed;
        private Set<String> readOnly;
        private Map<String, Object> mixed;
    }

    @Test
    public void complexObjectRoundTrips() throws Exception {
        Item item = new Item();
        item.name = "a";
        item.count = 3;
        item.skipped = "x";
        // The null in the middle must keep its place, so the copy must equal [t1, null, t2].
        item.tags = new ArrayList<String>(Arrays.asList("t1", null, "t2"));
        item.labels = new HashSet<String>(Arrays.asList("l1", "l2"));
        item.sizes = new HashMap<String, Integer>();
        item.sizes.put("s", 5);
        item.child = new Item();
        // Only the child's boxed field is set; every other child field stays null or 0.
        item.child.boxed = 7;

        Item copy = ObjectCodec.decode(ObjectCodec.encode(item));
        assertEquals("a", copy.name);
        assertEquals(3, copy.count);
        assertNull(copy.skipped);
        assertEquals(item.tags, copy.tags);
        assertEquals(item.labels, copy.labels);
        assertEquals(item.sizes, copy.sizes);
        assertEquals(Integer.valueOf(7), copy.child.boxed);
    }

    @Test
    public void topLevelStringNumberAndNullRoundTrip() throws Exception {
        assertEquals("abc", ObjectCodec.decode(ObjectCodec.encode("abc")));
        // A top-level boxed Long must come back as a Long equal to 42L.
        assertEquals(Long.valueOf(42L), ObjectCodec.decode(ObjectCodec.encode(42L)));
        // A null value must encode to something that decodes back to null.
        assertNull(ObjectCodec.decode(ObjectCodec.encode(null)));
    }

    @Test
    public void supertypeFieldsAndFinalElementClassesRoundTrip() throws Exception {
        Leaf leaf = new Leaf();
        leaf.name = "x";
        leaf.n = 2;
        Holder holder = new Holder();
        holder.num = 42;
        holder.leaves = new Leaf[] {leaf};
        holder.byName = new HashMap<String, Leaf>();
        holder.byName.put("x", leaf);
        holder.grid = new int[][] {{1, 2}, {3}};

        Holder copy = ObjectCodec.decode(ObjectCodec.encode(holder));
        assertEquals(Integer.valueOf(42), copy.num);
        assertEquals("x", copy.leaves[0].name);
        assertEquals(2, copy.byName.get("x").n);
        assertArrayEquals(holder.grid, copy.grid);
    }

    @Test
    public void enumsViewsAndMixedMapValuesRoundTrip() throws Exception {
        Views views = new Views();
        views.color = Color.GREEN;
        views.fixed = Arrays.asList("f1", "f2");
        views.readOnly = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("r")));
        views.mixed = new HashMap<String, Object>();
        views.mixed.put("a", "text");
        views.mixed.put("b", 5);
        views.mixed.put("c", Color.RED);

        Views copy = ObjectCodec.decode(ObjectCodec.encode(views));
        assertEquals(Color.GREEN, copy.color);
        assertEquals(views.fixed, copy.fixed);
        assertEquals(views.readOnly, copy.readOnly);
        assertEquals(views.mixed, copy.mixed);
        // An unmodifiable map view at the top level must also round-trip to an equal map.
        assertEquals(Collections.unmodifiableMap(views.mixed),
                ObjectCodec.decode(ObjectCodec.encode(Collections.unmodifiableMap(views.mixed))));
    }
}
