/*
 * Checks reflective field access by name, GeneralComparator field ordering, sorted merging of
 * lists, and string concat, join and trim helpers. Item inherits a field from Base, has a final
 * field, and merges by adding sizes, so merges show up in its toString.
 */
package com.huawei.corona.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Reflective field access and comparators (D3); string, collection and merge helpers (D4).
 */
public class ObjectUtilsTest {
    static class Base {
        /**
         * Declared in the superclass, so lookups by name must also search supertypes.
         */
        protected String name;
    }

    static class Item extends Base implements IMergeable<Item> {
        /**
         * A final field; getFieldValue is expected to return null for it.
         */
        private final String fixed = "f";
        private Integer size;

        Item(String name, Integer size) {
            this.name = name;
            this.size = size;
        }

        @Override
        public void merge(Item another) {
            // Merging adds the other item's size into this one.
            size = size + another.size;
        }

        @Override
        public String toString() {
            // Name followed by size, e.g. "a " and 2 give "a 2", which the sort and merge
            // assertions compare.
            return name + size;
        }
    }

    @Test
    public void fieldsAreReadWrittenAndJoinedByName() {
        Item item = new Item("a", 1);
        CoronaObjectUtils.setFieldValue(item, "size", 5);
        // Values are joined with "|" in the order the field names are given.
        assertEquals("a|5", CoronaObjectUtils.joinFieldValues(item, "name", "size"));
        assertNull(CoronaObjectUtils.getFieldValue(item, "fixed"));
        // An unknown field name gives null rather than an error.
        assertNull(CoronaObjectUtils.getFieldValue(item, "missing"));
    }

    @Test
    public void comparatorTrimsTextAndFallsToTheNextField() {
        List<Item> items = new ArrayList<Item>(Arrays.asList(new Item("b", 1), new Item("a ", 2), new Item("a", 1)));
        // "a " and "a" compare equal by name after trimming, so size decides: "a"1 comes before "a
        // "2.
        Collections.sort(items, new GeneralComparator<Item>("name", "size"));
        assertEquals("[a1, a 2, b1]", items.toString());
    }

    @Test
    public void sortedAddAllMergesEqualElements() {
        GeneralComparator<Item> byName = new GeneralComparator<Item>("name");
        List<Item> first = new ArrayList<Item>(Arrays.asList(new Item("b", 1), new Item("a", 1)));
        List<Item> second = new ArrayList<Item>(Arrays.asList(new Item("c", 1), new Item("a", 2)));
        // The two "a" items compare equal by name and merge into a3; the result is sorted by name.
        assertEquals("[a3, b1, c1]", CollectionUtils.addAll(first, second, byName).toString());
        // first itself is sorted and merged in place, but c from second is not added to it.
        assertEquals("[a3, b1]", first.toString());
        // Merging with null returns the first argument unchanged.
        assertSame(first.get(1), MergeUtils.merge(first.get(1), null));
    }

    @Test
    public void concatKeepsPlacesOfNullsAndTrimKeepsNulls() {
        // A null keeps its place as an empty slot between separators.
        assertEquals("a,,c", CoronaStringUtils.concat(",", "a", null, "c"));
        assertEquals("a|1", CoronaStringUtils.join("a", 1));
        // trim works element-wise and leaves null as null.
        assertEquals(Arrays.asList("a", null), Arrays.asList(CoronaStringUtils.trim(" a ", null)));
    }
}
