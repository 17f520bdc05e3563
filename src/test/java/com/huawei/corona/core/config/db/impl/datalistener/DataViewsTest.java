/*
 * Builds three views over a NodeRowsTable: rows grouped by nodeType, a path tree on hostName, and
 * a two-level index on nodeType and nodeId. It checks that they answer lookups and then follow
 * later deletes and inserts without being called. A second test subclasses AbstractTreeDataIndex,
 * supplying a LiteralTree and using each record itself as the element.
 */
package com.huawei.corona.core.config.db.impl.datalistener;

import static com.huawei.corona.core.config.db.impl.AbstractTableTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.collection.ITree;
import com.huawei.corona.core.collection.LiteralTree;
import com.huawei.corona.core.config.db.impl.AbstractTableTest.NodeRowsTable;
import com.huawei.corona.core.datamodel.tables.node.NodeRecord;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A12: views over a table, rebuilt on each change of the table.
 */
public class DataViewsTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void viewsFollowTheTable() {
        NodeRowsTable table = new NodeRowsTable("T_PARTA_VIEWS");
        table.insert(Arrays.asList(node(1, 20, 1, "/a/b"), node(2, 20, 2, "/a/c"), node(3, 30, 1, "/x")));
        DataCollection<NodeRecord> byType = new DataCollection<NodeRecord>(table, "nodeType");
        PathTreeDataIndex<NodeRecord> byPath = new PathTreeDataIndex<NodeRecord>(table, false, "hostName");
        DoubleTreeDataIndex<NodeRecord> byTypeAndId = new DoubleTreeDataIndex<NodeRecord>(table, "nodeType", "nodeId");

        assertEquals(2, byType.getData("20").size());
        // The size is 2, one entry per node type, not the three rows.
        assertEquals(2, byType.getAllData().size());
        // A longer path in different case still finds the row stored at /a/b, so this lookup
        // matches by prefix and ignores case.
        assertEquals(1, byPath.getData("/A/B/d", true).getNodeIndex());
        assertEquals(2, byTypeAndId.getData("20", "2").getNodeIndex());
        // Type 30 exists only with id 1 at this point, so this pair finds nothing.
        assertNull(byTypeAndId.getData("30", "2"));

        // These changes reach the views through the table alone, with no call on any view.
        table.delete("1");
        table.insert(node(4, 30, 2, "/a/c"));
        assertEquals(1, byType.getData("20").size());
        assertEquals(2, byType.getData("30").size());
        // Once row 1 is deleted, nothing is stored under /a/b any more.
        assertNull(byPath.getData("/a/b", true));
        // Row 4 fills the type 30, id 2 slot that was empty before.
        assertEquals(4, byTypeAndId.getData("30", "2").getNodeIndex());
    }

    @Test
    public void aTreeIndexMatchesWithTheTreeItsSubclassCreates() {
        NodeRowsTable table = new NodeRowsTable("T_PARTA_LITERAL");
        table.insert(node(1, 20, 1, "ab"));
        AbstractTreeDataIndex<NodeRecord, NodeRecord> byPrefix =
                new AbstractTreeDataIndex<NodeRecord, NodeRecord>(table, true, "hostName") {
                    @Override
                    protected ITree<NodeRecord> createTree() {
                        return new LiteralTree<NodeRecord>();
                    }

                    @Override
                    protected NodeRecord createElement(NodeRecord field) {
                        return field;
                    }
                };
        // With false, the literal tree finds "ab" for the longer key "abc". With true it finds
        // nothing.
        assertEquals(1, byPrefix.getData("abc", false).getNodeIndex());
        assertNull(byPrefix.getData("abc", true));
    }
}
