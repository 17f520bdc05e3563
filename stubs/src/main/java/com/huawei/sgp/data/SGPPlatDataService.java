// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.huawei.sgp.persistent.cachetable.view.ITable;

/**
 * The platform data tables of this node, by table name. The host side puts the tables in.
 */
public final class SGPPlatDataService {
    private static final Map<String, ITable<?>> TABLES = new ConcurrentHashMap<String, ITable<?>>();

    private SGPPlatDataService() {
    }

    /**
     * @return the live, modifiable map of tables
     */
    public static Map<String, ITable<?>> getDataTable() {
        return TABLES;
    }
}
