/*
 * Checks that an empty DefaultWeightedGroup gives null, that elements are drawn in proportion to
 * their weights, and that the first element wins when every weight is zero.
 */
package com.huawei.corona.core.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * B18: weighted random choice.
 */
public class DefaultWeightedGroupTest {
    /**
     * Counts the draws equal to value; a null draw counts as a miss.
     */
    private static int count(DefaultWeightedGroup<String> group, String value, int draws) {
        int found = 0;
        for (int i = 0; i < draws; i++) {
            found += value.equals(group.getElement()) ? 1 : 0;
        }
        return found;
    }

    @Test
    public void elementsAreChosenByTheirShareOfTheWeight() {
        DefaultWeightedGroup<String> group = new DefaultWeightedGroup<String>();
        assertNull(group.getElement());
        group.addElement("light", 1);
        group.addElement("heavy", 3);
        // Weights 1 and 3 give heavy 3/4 = 0.75 of the total, within a 0.05 tolerance.
        assertEquals(0.75, count(group, "heavy", 10000) / 10000.0, 0.05);

        group.clear();
        group.addElement("never", 0);
        group.addElement("always", 2);
        // This needs clear to drop light and heavy; never has weight 0 and so no share.
        assertEquals(100, count(group, "always", 100));
    }

    @Test
    public void withoutWeightTheFirstElementIsChosen() {
        DefaultWeightedGroup<String> group = new DefaultWeightedGroup<String>();
        group.addElement("first", 0);
        group.addElement("second", 0);
        assertEquals(100, count(group, "first", 100));
    }
}
