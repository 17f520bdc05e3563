/*
 * Tests an AbstractTable subclass that loads its rows through the T_NODE query. It covers inserts,
 * updates, deletes and index lookups on the in-memory rows, a reload that falls back to the CSV
 * file written by the last good load, and incremental listener calls that are held back and later
 * delivered by CacheableDataListenerRefresher. NodeRowsTable and RowsDao point at each other, so
 * setting the table's down flag sends the DAO's next queryAll to a DAO whose load the tests expect
 * to fail. Each test builds its own table under its own name, and TestPlatform must be started
 * once first.
 */
package com.huawei.corona.core.config.db.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.config.db.IDataListener;
import com.huawei.corona.core.config.db.ILoadListener;
import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.datamodel.TableLoadPriorities;
import com.huawei.corona.core.datamodel.tables.node.NodeRecord;
import com.huawei.sgp.core.container.DefaultContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A7/A8/A13: a table's cached rows, its reload with the CSV backup, and late listener refreshes.
 */
public class AbstractTableTest {
    /**
     * A table of the T_NODE rows under its own name; while {@link #down} is set its loads fail in the
     * statement, and with {@link #late} incremental listener refreshes are deferred as on node type 30.
     */
    public static final class NodeRowsTable extends AbstractTable<NodeRecord> {
        /**
         * Position 0 is nodeIndex alone and position 1 is the pair nodeType, nodeId, so the tests
         * look rows up by getUniqueIndexId(1) with two values, such as "30", "1".
         */
        private static final String[][] UNIQUE = {{"nodeIndex"}, {"nodeType", "nodeId"}};

        /**
         * This is the only nonunique index, and it backs query("20"). Because query(7, "20") still
         * returns both type-20 rows, a position past its end resolves to this index.
         */
        private static final String[][] NONUNIQUE = {{"nodeType"}};

        /**
         * RowsDao.queryAll reads this flag on every load, so setting it makes only the following
         * loads fail.
         */
        public volatile boolean down;

        /**
         * Only refreshDataListeners reads this, and only for incremental changes, so a full
         * refresh still notifies listeners at once.
         */
        public boolean late;

        public NodeRowsTable(String name) {
            // The DAO has to be passed to super(), so its back-reference can only be set after
            // super() returns. Until then RowsDao.table is null, and queryAll would dereference
            // it.
            super(new RowsDao(), new TableTrait(name, TableLoadPriorities.CORONA_EXTENSION));
            ((RowsDao) getDao()).table = this;
        }

        @Override
        protected String[][] getUniqueIndexFieldNames() {
            return UNIQUE;
        }

        @Override
        protected String[][] getNonuniqueIndexFieldNames() {
            return NONUNIQUE;
        }

        @Override
        protected boolean refreshDataListeners(boolean isIncr) {
            // When late is set and the change is incremental, this returns false without reaching
            // the base class. The late test then expects CacheableDataListenerRefresher to deliver
            // the held-back notification.
            return !(late && isIncr) && super.refreshDataListeners(isIncr);
        }
    }

    private static final class RowsDao extends SgpIBatisDao<NodeRecord> {
        /**
         * Every RowsDao shares this one instance. The tests expect its query to fail, which makes
         * the table report onLoadFail.
         */
        private static final SgpIBatisDao<NodeRecord> BROKEN =
                new SgpIBatisDao<NodeRecord>("", "", "", "PartANoSuchQueryAllSQL");

        /**
         * The NodeRowsTable constructor sets this right after super() returns.
         */
        private NodeRowsTable table;

        RowsDao() {
            super("", "", "", "NodeQueryAllSQL");
        }

        @Override
        public Collection<NodeRecord> queryAll() throws ConfigException {
            // The flag is checked on each call, so one DAO switches between the working and the
            // failing query without being rebuilt.
            return table.down ? BROKEN.queryAll() : super.queryAll();
        }
    }

    /** Counts the notifications of a data listener. */
    public static final class Counter implements IDataListener<NodeRecord> {
        /**
         * The late test polls this field from the test thread while the refresher may call refresh
         * on another thread.
         */
        public volatile int calls;

        @Override
        public void refresh(Collection<NodeRecord> records) {
            calls++;
        }
    }

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    /**
     * Builds a detached record holding only the fields the tables index or the tests check. The
     * other test classes import it statically.
     */
    public static NodeRecord node(int index, int type, int id, String host) {
        NodeRecord node = new NodeRecord();
        node.setNodeIndex(index);
        node.setNodeType(type);
        node.setNodeId(id);
        node.setHostName(host);
        return node;
    }

    @Test
    public void queriesAndWritesChangeOnlyTheCache() {
        NodeRowsTable table = new NodeRowsTable("T_PARTA_ROWS");
        Counter counter = new Counter();
        table.addDataListener(counter);
        // The three rows go in as one batch, so the listener is notified once rather than three
        // times.
        assertTrue(table.insert(Arrays.asList(node(1, 20, 1, "a"), node(2, 20, 2, "b"), node(3, 30, 1, "c"))));
        assertEquals(1, counter.calls);

        // A single key value goes to the first unique index, nodeIndex.
        assertEquals("b", table.querySingle("2").getHostName());
        assertEquals("c", table.querySingle(table.getUniqueIndexId(1), "30", "1").getHostName());
        assertEquals(2, table.query("20").size());
        // A position past the end is the last index.
        assertEquals(table.getUniqueIndexId(1), table.getUniqueIndexId(5));
        // Position 7 is past the nonunique index list too, so this still finds the two type-20
        // rows.
        assertEquals(2, table.query(7, "20").size());

        // A row with a unique key of an old one replaces it, unless updates are refused.
        assertFalse(table.insert(node(4, 20, 1, "x"), false));
        // The refused attempt above left everything unchanged. This insert clashes with row 1 on
        // (nodeType, nodeId) = (20, 1), so it replaces row 1.
        assertTrue(table.insert(node(4, 20, 1, "x")));
        // The replacement drops row 1 entirely, so its nodeIndex key no longer resolves and the
        // row count stays at 3.
        assertNull(table.querySingle("1"));
        assertEquals(3, table.queryAll().size());
        assertTrue(table.update(node(2, 20, 2, "B")));
        assertEquals("B", table.querySingle(table.getUniqueIndexId(1), "20", "2").getHostName());
        assertTrue(table.delete("4"));
        // The second delete of the same key finds nothing and returns false.
        assertFalse(table.delete("4"));
        assertEquals(Arrays.asList("B"), hosts(table.query("20")));
        // The batch, the replacing insert, the update and the first delete make four
        // notifications. The refused insert and the failed delete add none.
        assertEquals(4, counter.calls);

        // With caching off, reads come back empty and writes are refused. The rows still held, 2
        // and 3 after the deletes above, come back once caching is turned on again.
        table.setCacheable(false);
        assertTrue(table.queryAll().isEmpty());
        assertNull(table.querySingle("2"));
        assertFalse(table.insert(node(5, 40, 1, "d")));
        table.setCacheable(true);
        assertEquals(2, table.queryAll().size());
    }

    @Test
    public void referredByIndexesTheRecordsAlreadyHeld() {
        NodeRowsTable table = new NodeRowsTable("T_PARTA_REFERRED");
        table.insert(Arrays.asList(node(1, 20, 1, "a"), node(2, 20, 2, "b")));
        // Registering a referring table on hostName adds a hostName index over the rows already
        // held. That index is looked up through a DefaultIndexId with the same field name.
        table.referredBy(new NodeRowsTable("T_PARTA_REFERRER"), "hostName");
        assertEquals(2, table.querySingle(new DefaultIndexId("hostName"), "b").getNodeIndex());
        // Row 3 has host "b", the same as row 2, so inserting it replaces row 2 through the new
        // index. The count stays at 2 and nodeIndex 2 is gone.
        assertTrue(table.insert(node(3, 30, 1, "b")));
        assertEquals(2, table.queryAll().size());
        assertNull(table.querySingle("2"));
    }

    @Test
    public void failedLoadRestoresTheCsvBackup() {
        NodeRowsTable table = new NodeRowsTable("T_PARTA_CSV");
        final List<String> events = new ArrayList<String>();
        table.addLoadListener(new ILoadListener() {
            @Override
            public void onLoad(String tableName) {
                events.add("load " + tableName);
            }

            @Override
            public void onLoadSucceed(String tableName) {
                events.add("ok");
            }

            @Override
            public void onLoadFail(String tableName, Throwable e) {
                events.add("fail");
            }
        });
        // This is the backup the table writes after a load. Deleting it first makes the first
        // refresh below the one that creates it.
        File csv = new File(TestPlatform.home(), "data/conf/so-1/T_PARTA_CSV.csv");
        csv.delete();

        // This load succeeds from the database and leaves the CSV file behind.
        table.refresh();
        assertTrue(csv.isFile());
        table.down = true;
        // This row exists only in memory. The failing reload restores the cache from the CSV file,
        // so the row is lost and two rows remain.
        table.insert(node(9, 40, 9, "gone"));
        table.refresh();
        assertEquals(Arrays.asList("load T_PARTA_CSV", "ok", "load T_PARTA_CSV", "fail"), events);
        assertEquals(2, table.queryAll().size());
        // Fields such as nodeName and ipAddress, which node() never sets, come back from the CSV
        // file along with the indexed ones.
        NodeRecord node = table.querySingle(table.getUniqueIndexId(1), "30", "1");
        assertEquals("cmso-1", node.getNodeName());
        assertEquals("127.0.0.1", node.getIpAddress());

        // Without a backup a failed load empties the table.
        assertTrue(csv.delete());
        // The load still fails because down is still set, and with no file there is nothing to
        // restore.
        table.refresh();
        assertTrue(table.queryAll().isEmpty());
    }

    @Test
    public void lateListenersAreRefreshedOnTheRefresherTick() throws Exception {
        NodeRowsTable table = new NodeRowsTable("T_PARTA_LATE");
        table.late = true;
        Counter counter = new Counter();
        table.addDataListener(counter);
        // A full refresh notifies at once even when late is set.
        table.refresh();
        assertEquals(1, counter.calls);
        table.insert(node(1, 20, 1, "a"));
        table.insert(node(2, 20, 2, "b"));
        // Both incremental inserts were held back, so the count is still 1.
        assertEquals(1, counter.calls);

        DefaultContainer container = new DefaultContainer();
        try {
            // The loop waits up to 50 × 100 ms for the refresher to deliver the held-back
            // notification.
            CacheableDataListenerRefresher.getInstance().start(container, 1);
            for (int i = 0; i < 50 && counter.calls < 2; i++) {
                Thread.sleep(100);
            }
            // The extra 300 ms lets further ticks run. The two held-back inserts must arrive as a
            // single notification, so the count has to stay at 2.
            Thread.sleep(300);
            assertEquals(2, counter.calls);
        } finally {
            // This runs even when an assertion fails, so the container does not outlive the test.
            container.shutdown();
        }
    }

    private static List<String> hosts(Collection<NodeRecord> nodes) {
        List<String> hosts = new ArrayList<String>();
        for (NodeRecord node : nodes) {
            hosts.add(node.getHostName());
        }
        return hosts;
    }
}
