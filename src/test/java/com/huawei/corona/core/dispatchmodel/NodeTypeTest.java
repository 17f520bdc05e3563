/*
 * Checks the roles that NodeTypeProvider gives each node type value (10, 20, 30, 40 and 60):
 * whether it serves, whether it is a client, and which types serve it.
 */
package com.huawei.corona.core.dispatchmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Node roles as NodeTypeProvider builds them.
 */
public class NodeTypeTest {
    /**
     * valueOf takes a short; the helper casts so the tests can pass int literals.
     */
    private static NodeType type(int value) {
        return NodeType.valueOf((short) value);
    }

    @Test
    public void rolesPerNodeType() {
        NodeType sa = type(10);
        NodeType so = type(20);
        NodeType cmso = type(30);
        NodeType dr = type(40);
        NodeType cmsa = type(60);

        assertEquals("SA", sa.getName());
        assertFalse(sa.isServer());
        assertTrue(sa.isClient());
        assertEquals(new HashSet<NodeType>(Arrays.asList(cmso, dr, so)), sa.getServerNodes());

        // Type 20 is both: it serves SA and is served by types 30 and 40.
        assertTrue(so.isServer() && so.isClient());
        assertEquals(new HashSet<NodeType>(Arrays.asList(cmso, dr)), so.getServerNodes());

        assertTrue(cmso.isServer());
        assertFalse(cmso.isClient());
        // Type 30 is served by no other type.
        assertTrue(cmso.getServerNodes().isEmpty());

        assertEquals(new HashSet<NodeType>(Arrays.asList(cmso)), dr.getServerNodes());
        assertEquals(new HashSet<NodeType>(Arrays.asList(cmso)), cmsa.getServerNodes());
        assertEquals((short) 60, cmsa.getValue());
    }

    @Test
    public void unknownTypeIsNull() {
        // Value 50 has no node type, so valueOf returns null rather than throwing.
        assertNull(type(50));
    }
}
