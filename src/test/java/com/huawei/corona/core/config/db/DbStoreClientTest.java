package com.huawei.corona.core.config.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A11: raw statements, batches and transactions on the host's database through the per-thread clients.
 */
public class DbStoreClientTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    private static ConfRecord row(int index, String value) {
        ConfRecord row = new ConfRecord();
        row.setInnerIndex(index);
        row.setParamName("PartA.Db" + index);
        row.setConfigValue(value);
        return row;
    }

    private static Map<String, ConfRecord> rows(DbStoreClient<ConfRecord> client) throws SQLException {
        return client.queryForMap("ConfQueryAllSQL", null, "innerIndex");
    }

    private static IDbStoreInterceptor recording(final List<String> events) {
        return new IDbStoreInterceptor() {
            @Override
            public void onStartTranscation() {
                events.add("start");
            }

            @Override
            public void onCommitTranscation(String identifier) {
                events.add("commit " + identifier);
            }
        };
    }

    @Test
    public void transactionAndBatchesWriteTheDatabase() throws Exception {
        final DbStoreClient<ConfRecord> client = DbStoreClientFactory.getInstance().getDbStoreClient();
        assertSame(client, DbStoreClientFactory.getInstance().getDbStoreClient());
        final List<String> events = new ArrayList<String>();
        ConfRecord row = row(150, "yes");
        ConfRecord[] batch = {row(151, "a"), row(152, "b")};
        client.regInterceptor(recording(events));
        try {
            client.startTranscation();
            assertFalse(client.isAutoCommit());
            client.insert("ConfInsertSQL", row);
            client.commitTranscation("tx-150");
            client.endTransaction();
            assertTrue(client.isAutoCommit());
            assertEquals(Arrays.asList("start", "commit tx-150"), events);
            assertEquals("yes", rows(client).get(150).getConfigValue());
            try {
                client.insert("ConfInsertSQL", row);
                fail("a duplicate key must fail");
            } catch (SQLException e) {
                // rethrown after it is logged
            }

            client.batchInsert("ConfInsertSQL", batch);
            assertEquals("b", rows(client).get(152).getConfigValue());
            client.batchDelete("ConfDeleteSQL", batch);
            assertFalse(rows(client).containsKey(151));
        } finally {
            client.regInterceptor(null);
            client.delete("ConfDeleteSQL", row);
        }
        assertFalse(rows(client).containsKey(150));
        assertTrue(client.checkConnection());

        final Object[] other = new Object[1];
        Thread thread = new Thread(() -> other[0] = DbStoreClientFactory.getInstance().getDbStoreClient());
        thread.start();
        thread.join();
        assertNotSame(client, other[0]);
    }

    @Test
    public void failedStartsAndCommitsReachTheCaller() throws Exception {
        DbStoreClient<ConfRecord> client = DbStoreClientFactory.getInstance().getDbStoreClient();
        final List<String> events = new ArrayList<String>();
        client.regInterceptor(recording(events));
        try {
            client.startTranscation();
            try {
                client.startTranscation();
                fail("a transaction is already started");
            } catch (SQLException e) {
                // rethrown after it is logged
            }
            client.endTransaction();
            try {
                client.commitTranscation("tx-none");
                fail("no transaction is started");
            } catch (SQLException e) {
                // rethrown after it is logged
            }
            assertEquals(Arrays.asList("start"), events);
        } finally {
            client.regInterceptor(null);
        }
    }
}
