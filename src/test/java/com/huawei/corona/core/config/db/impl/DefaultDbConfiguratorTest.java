/*
 * Checks the tables DbConfigFacade holds once TestPlatform has started. It covers their order by
 * TableTrait, the rows in the built-in tables, the dummy returned for an unknown name, reloading
 * one table by name, and the JMX bean for T_NODE. The tests that delete a T_NODE row put it back
 * in a finally block, because the NodeTable singleton is shared with the rest of the run.
 */
package com.huawei.corona.core.config.db.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.datamodel.tables.alarmpolicy.AlarmPolicyRecord;
import com.huawei.corona.core.datamodel.tables.node.NodeRecord;
import com.huawei.corona.core.datamodel.tables.node.NodeTable;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A7/A9: the tables found at start-up, their reload by name, and their JMX view.
 */
public class DefaultDbConfiguratorTest {
    /**
     * These names are listed in the order getTables must return them, because the test compares
     * order and not just membership.
     */
    private static final List<String> BUILT_IN =
            Arrays.asList("T_ALARMPOLICY", "T_CONFIG", "T_JAVAPARAMETERVALIDATE", "T_NODE", "T_STATISTICCONFIG");

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void theFiveBuiltInTablesOfPriority383AreLoaded() {
        List<String> order = new ArrayList<String>();
        TableTrait last = null;
        for (ITable<?> table : DbConfigFacade.getInstance().getTables()) {
            TableTrait trait = table.getTableTrait();
            // Each trait must compare strictly greater than the one before it, so the tables come
            // back sorted ascending with no two at the same position.
            assertTrue(last == null || last.compareTo(trait) < 0);
            last = trait;
            if (BUILT_IN.contains(trait.getTableName())) {
                order.add(trait.getTableName());
                // The table name is the assertion message, so a failure names the table that came
                // back empty.
                assertFalse(trait.getTableName(), table.queryAll().isEmpty());
            }
        }
        assertEquals(BUILT_IN, order);
        ITable<AlarmPolicyRecord> alarms = DbConfigFacade.getInstance().getTable("T_ALARMPOLICY");
        assertEquals("part A test alarm", alarms.querySingle("PARTA100", "0", "0").getAlarmName());
    }

    @Test
    public void unknownNameGivesTheSameEmptyDummyTable() {
        ITable<NodeRecord> dummy = DbConfigFacade.getInstance().getTable("T_PARTA_NONE");
        assertTrue(dummy instanceof DummyTableMock);
        // A second lookup of the same unknown name returns the very same instance, not a fresh
        // dummy.
        assertSame(dummy, DbConfigFacade.getInstance().getTable("T_PARTA_NONE"));
        // The dummy refuses writes, so it always stays empty.
        assertFalse(dummy.insert(AbstractTableTest.node(1, 20, 1, "a")));
        assertTrue(dummy.queryAll().isEmpty());
    }

    @Test
    public void loadByNameReloadsTheRowsFromTheDatabase() {
        NodeTable table = NodeTable.getInstance();
        NodeRecord removed = table.querySingle(table.getUniqueIndexId(1), "30", "1");
        // This removes the row from the cache only, so loading by name has to fetch it again from
        // the database.
        assertTrue(table.delete(removed));
        try {
            DbConfigFacade.getInstance().load("T_NODE");
            assertEquals("cmso-1", table.querySingle(table.getUniqueIndexId(1), "30", "1").getNodeName());
        } finally {
            // This puts the row back whether or not the reload worked. If the reload did bring it
            // back, the insert replaces that copy by its unique key.
            table.insert(removed);
        }
    }

    @Test
    public void tableStatBeanShowsAndRefreshesTheTable() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("com.huawei.corona:level0=Data,level1=Table,name=Data-Table-T_NODE");
        NodeTable table = NodeTable.getInstance();
        NodeRecord removed = table.querySingle(table.getUniqueIndexId(1), "30", "1");
        table.delete(removed);
        try {
            assertEquals("T_NODE", server.getAttribute(name, "TableName"));
            assertEquals(Boolean.TRUE, server.getAttribute(name, "Cacheable"));
            // RecordCount follows the cache, so it matches the size after the delete and again
            // after the refresh.
            assertEquals(table.queryAll().size(), server.getAttribute(name, "RecordCount"));
            assertArrayEquals(new String[] {"[nodeIndex]", "[nodeType, nodeId]"},
                    (String[]) server.getAttribute(name, "UniqueIndexes"));
            // Invoking refresh through JMX reloads the table, which brings back the deleted row
            // checked below.
            server.invoke(name, "refresh", null, null);
            assertEquals(table.queryAll().size(), server.getAttribute(name, "RecordCount"));
            assertEquals("cmso-1", table.querySingle(table.getUniqueIndexId(1), "30", "1").getNodeName());
        } finally {
            table.insert(removed);
        }
        assertTrue(server.isRegistered(new ObjectName("com.huawei.corona:level0=Properties,name=Properties-Runtime")));
        assertTrue(server.isRegistered(new ObjectName("com.huawei.corona:level0=Properties,name=Properties-System")));
    }
}
