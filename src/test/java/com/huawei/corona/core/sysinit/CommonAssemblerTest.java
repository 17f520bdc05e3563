package com.huawei.corona.core.sysinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.impl.DbConfigFacade;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.sgp.start.RoleServStartFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A1: the platform's start-up call loads the configuration, the tables and the node's OTP roles.
 */
public class CommonAssemblerTest {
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
        assertTrue(names.containsAll(java.util.Arrays.asList("T_ALARMPOLICY", "T_CONFIG", "T_JAVAPARAMETERVALIDATE",
                "T_NODE", "T_STATISTICCONFIG")));
        assertEquals(2, DbConfigFacade.getInstance().getTable("T_NODE").queryAll().size());
        assertEquals("TestPlatform", ConfigureDataService.getProperty("ProductName"));
        // Node 20-1 is a server on 6000 + 20 + 1 and a V1 client of the CMSO node 30-1.
        List<String> roles = RoleServStartFactory.getRoleStartCreateFactory().getRoles();
        assertTrue(roles.toString(), roles.contains("V1 server port 6021"));
        assertTrue(roles.toString(), roles.contains("V1 client nodeType 30 nodeId 1 ip 127.0.0.1 port 6031"));
    }
}
