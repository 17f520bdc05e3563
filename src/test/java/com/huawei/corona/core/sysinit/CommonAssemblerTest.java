/*
 * Checks the platform's start-up path. CommonAssembler loads the five configuration tables, sets
 * configuration properties, the current node info and the table registry property, and
 * DefaultSysInitHandler creates OTP server and client roles from T_CONFIG and T_SGPCONFIG values.
 * Tests change configuration rows or map entries and restore them in finally blocks, so tests that
 * run later see the original data. New roles are counted by taking the role list size before an
 * action and reading the list from that index on.
 */
package com.huawei.corona.core.sysinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.config.db.DbStoreClient;
import com.huawei.corona.core.config.db.DbStoreClientFactory;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.ITableRegistry;
import com.huawei.corona.core.config.db.impl.DbConfigFacade;
import com.huawei.corona.core.configurable.db.ConfigurableTableRegistry;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.corona.core.datamodel.tables.node.NodeTable;
import com.huawei.corona.core.dispatchmodel.NodeInfoFactory;
import com.huawei.corona.core.util.RuntimeProperties;
import com.huawei.sgp.data.SGPPlatDataService;
import com.huawei.sgp.data.sgpconfig.SgpConfigField;
import com.huawei.sgp.persistent.cachetable.view.MapTable;
import com.huawei.sgp.start.RoleServStartFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A1/A15: the platform's start-up call loads the configuration, the tables and the node's OTP roles.
 */
public class CommonAssemblerTest {
    /** A start-up handler named under the T_CONFIG key SysInitHandler; it records how many T_NODE rows it sees. */
    public static final class RecordingHandler implements ISysInitHandler {
        /**
         * Static because the handler is named in T_CONFIG by its class name, so the test reads the
         * calls here rather than from an instance; copy-on-write keeps adds and reads from
         * different threads consistent.
         */
        static final List<String> CALLS = new CopyOnWriteArrayList<String>();

        @Override
        public void initWithConfOnly() {
            // Records the phase together with the T_NODE row count the handler sees at that point.
            CALLS.add("conf " + NodeTable.getInstance().queryAll().size());
        }

        @Override
        public void initWithFullData() {
            CALLS.add("full " + NodeTable.getInstance().queryAll().size());
        }
    }

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void startLoadsTheFiveTablesAndCreatesRoles() {
        List<String> names = new ArrayList<String>();
        for (ITable<?> table : DbConfigFacade.getInstance().getTables()) {
            names.add(table.getTableTrait().getTableName());
        }
        // Uses containsAll, so tables beyond these five do not fail the check.
        assertTrue(names.containsAll(java.util.Arrays.asList("T_ALARMPOLICY", "T_CONFIG", "T_JAVAPARAMETERVALIDATE",
                "T_NODE", "T_STATISTICCONFIG")));
        // Two T_NODE rows; the roles below refer to nodes 20-1 and 30-1.
        assertEquals(2, DbConfigFacade.getInstance().getTable("T_NODE").queryAll().size());
        assertEquals("TestPlatform", ConfigureDataService.getProperty("ProductName"));
        // Node 20-1 is a server on 6000 + 20 + 1 and a V1 client of the CMSO node 30-1.
        List<String> roles = RoleServStartFactory.getRoleStartCreateFactory().getRoles();
        assertTrue(roles.toString(), roles.contains("V1 server port 6021"));
        assertTrue(roles.toString(), roles.contains("V1 client nodeType 30 nodeId 1 ip 127.0.0.1 port 6031"));
        // The node info of this node is set up at start-up (before the id generators use it).
        assertSame(NodeInfoFactory.getInstance().getCurrentNodeInfo(),
                NodeInfoFactory.getInstance().createNodeInfo((short) 20, (short) 1));
        // corona.xml environments are runtime properties, which picked the configurable table registry.
        assertEquals(ConfigurableTableRegistry.class.getName(),
                RuntimeProperties.getRuntimeProperty(ITableRegistry.class.getName()));
    }

    /**
     * Builds one T_CONFIG row from its index, parameter name, node type, node id and value.
     */
    private static ConfRecord conf(int index, String name, int nodeType, int nodeId, String value) {
        ConfRecord row = new ConfRecord();
        row.setInnerIndex(index);
        row.setParamName(name);
        row.setNodeType(nodeType);
        row.setNodeId(nodeId);
        row.setConfigValue(value);
        return row;
    }

    /**
     * Returns the roles added after a size snapshot; this relies on getRoles keeping earlier roles
     * in place and appending new ones.
     */
    private static List<String> rolesSince(int count) {
        List<String> roles = RoleServStartFactory.getRoleStartCreateFactory().getRoles();
        return roles.subList(count, roles.size());
    }

    @Test
    public void handlerNamedInTConfigRunsBeforeAndAfterTheTablesLoad() throws Exception {
        // The row goes through the store client with the ConfInsertSQL statement, so the reload in
        // loadDbAndExtended reads it from the store.
        DbStoreClient<ConfRecord> client = DbStoreClientFactory.getInstance().getDbStoreClient();
        ConfRecord row = conf(160, "SysInitHandler", 0, 0, RecordingHandler.class.getName());
        NodeTable nodes = NodeTable.getInstance();
        // Snapshot of the role count, so only the roles this start-up creates are compared.
        int roles = RoleServStartFactory.getRoleStartCreateFactory().getRoles().size();
        client.insert("ConfInsertSQL", row);
        try {
            // Removes node 30-1, found through unique index 1 by node type "30" and node id "1",
            // before the reload.
            nodes.delete(nodes.querySingle(nodes.getUniqueIndexId(1), "30", "1"));
            new CommonAssembler().loadDbAndExtended();
            // The conf-only phase sees the single row left after the delete, and the full-data
            // phase sees both rows again once the tables are reloaded.
            assertEquals(Arrays.asList("conf 1", "full 2"), RecordingHandler.CALLS);
            // This start-up, with the recording handler configured, must create no new roles.
            assertEquals(Arrays.asList(), rolesSince(roles));
        } finally {
            // Deletes the row from the store, then refreshes both cached tables so later tests see
            // the original T_CONFIG and T_NODE contents.
            client.delete("ConfDeleteSQL", row);
            ConfTable.getInstance().refresh();
            nodes.refresh();
        }
        // After the refresh, the handler setting is gone from the configuration properties.
        assertNull(ConfigureDataService.getProperty("SysInitHandler"));
    }

    @Test
    public void otpVersion2OfThisNodeSelectsTheV2Roles() {
        // Sets OtpVersion to "2" for node 20-1 only.
        ConfRecord row = conf(171, "OtpVersion", 20, 1, "2");
        int roles = RoleServStartFactory.getRoleStartCreateFactory().getRoles().size();
        // Inserted into the cached table only and removed in the finally block, so the store is
        // not changed.
        ConfTable.getInstance().insert(row);
        try {
            new DefaultSysInitHandler().initOtpConnection();
        } finally {
            ConfTable.getInstance().delete(row);
        }
        // Version 2 gives a V2 server on the same port 6021 and a V2 client that also carries
        // encodeType 1.
        assertEquals(Arrays.asList("V2 server port 6021",
                "V2 client nodeType 30 nodeId 1 ip 127.0.0.1 port 6031 encodeType 1"), rolesSince(roles));
    }

    @Test
    public void aPortBaseThatIsNoNumberCreatesNoRole() {
        // The T_SGPCONFIG data is a map table keyed by the string below.
        @SuppressWarnings("unchecked")
        MapTable<Object> table = (MapTable<Object>) SGPPlatDataService.getDataTable().get("T_SGPCONFIG");
        // Keeps the original port base record so the finally block can put it back.
        Object base = table.getRecordByKey("0|0|PORT_BASELINE");
        int roles = RoleServStartFactory.getRoleStartCreateFactory().getRoles().size();
        // "6k" is not a number, so no port can be derived from it.
        table.put("0|0|PORT_BASELINE", new SgpConfigField("6k"));
        try {
            new DefaultSysInitHandler().initOtpConnection();
        } finally {
            table.put("0|0|PORT_BASELINE", base);
        }
        // With an unparsable port base, initOtpConnection must add no roles at all.
        assertEquals(Arrays.asList(), rolesSince(roles));
    }
}
