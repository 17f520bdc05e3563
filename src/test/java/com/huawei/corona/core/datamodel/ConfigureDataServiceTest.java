/*
 * Reads T_CONFIG parameters through the static ConfigureDataService after the test platform has
 * loaded the test database. It covers typed getters with defaults, rows of other nodes kept out,
 * ConfigItem parsing again after its record changes, and a row inserted into ConfTable being seen
 * at once and logged on the RUN logger.
 */
package com.huawei.corona.core.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.datamodel.monitor.ConfigDataListener;
import com.huawei.corona.core.datamodel.tables.config.ConfRecord;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A14: T_CONFIG parameters of this node (type 20, id 1) from the test database rows PartA.*.
 */
public class ConfigureDataServiceTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void rowsAreFilteredAndRankedForThisNode() {
        // Several rows carry PartA.Rank, and the one for this node wins.
        assertEquals("node", ConfigureDataService.getProperty("PartA.Rank"));
        assertNull(ConfigureDataService.getProperty("PartA.OtherNode"));
        // The other node's row is in the listener's raw data but is filtered out of getProperty.
        assertEquals("x", ConfigDataListener.getInstance().getConfigData().get("PartA.OtherNode"));
        assertEquals("def", ConfigureDataService.getProperty("PartA.None", "def"));
        assertEquals(42, ConfigureDataService.getPropertyAsInteger("PartA.Number", 0));
        assertEquals(42L, ConfigureDataService.getPropertyAsLong("PartA.Number", 0));
        // A value that does not parse as a number gives the default 7.
        assertEquals(7, ConfigureDataService.getPropertyAsInteger("PartA.NotNumber", 7));
        // The stored value reads as false, overriding the default true.
        assertFalse(ConfigureDataService.getPropertyAsBoolean("PartA.Flag", true));
        // The text 42 reads as true when asked for as a boolean.
        assertTrue(ConfigureDataService.getPropertyAsBoolean("PartA.Number", false));
    }

    @Test
    public void anItemGivenANewRecordParsesItsValueAgain() {
        ConfRecord row = new ConfRecord();
        row.setConfigValue("1");
        ConfigItem item = new ConfigItem(row);
        assertEquals(Integer.valueOf(1), item.getIntValue());
        assertEquals(Long.valueOf(1), item.getLongValue());
        assertTrue(item.getBoolValue());
        ConfRecord changed = new ConfRecord();
        changed.setConfigValue("0");
        // setRecord makes the item parse the new value, so all three getters change from 1 to 0.
        item.setRecord(changed);
        assertEquals(Integer.valueOf(0), item.getIntValue());
        assertEquals(Long.valueOf(0), item.getLongValue());
        assertFalse(item.getBoolValue());
    }

    @Test
    public void cachedChangesAreSeenAtOnceAndSwitchChangesAreLogged() {
        final List<String> lines = new CopyOnWriteArrayList<String>();
        // Collects the rendered text of each event logged on RUN while the row is in the table.
        AppenderSkeleton appender = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                lines.add(event.getRenderedMessage());
            }

            @Override
            public boolean requiresLayout() {
                return false;
            }

            @Override
            public void close() {
            }
        };
        ConfRecord row = new ConfRecord();
        row.setInnerIndex(170);
        row.setParamName("PartA.Switch");
        row.setConfigValue("1");
        row.setValueType(2);
        // With this value type and enum text, the change log shows the label on for the value 1.
        row.setEnumName("0:off|1:on");
        Logger.getLogger("RUN").addAppender(appender);
        try {
            ConfTable.getInstance().insert(row);
            // The insert reaches the service at once, with no reload.
            assertEquals("1", ConfigureDataService.getProperty("PartA.Switch"));
            assertTrue(lines.toString(), lines.toString().contains("DataChanged"));
            // oldValue is empty because the parameter did not exist before.
            assertTrue(lines.toString(), lines.toString().contains("items=PartA.Switch,oldValue=,newValue=on"));
        } finally {
            // The appender is removed and the row deleted even if an assertion fails, so later
            // tests see neither.
            Logger.getLogger("RUN").removeAppender(appender);
            ConfTable.getInstance().delete(row);
        }
        // The delete is seen at once as well.
        assertNull(ConfigureDataService.getProperty("PartA.Switch"));
    }
}
