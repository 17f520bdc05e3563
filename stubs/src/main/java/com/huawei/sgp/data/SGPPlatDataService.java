// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import com.huawei.sgp.core.util.Constant;
import com.huawei.sgp.data.sgpconfig.SgpConfigField;
import com.huawei.sgp.data.uoaregst.UOARegstField;
import com.huawei.sgp.persistent.cachetable.view.ITable;
import com.huawei.sgp.persistent.cachetable.view.MapTable;

/**
 * The platform data tables of this node, by table name. They are filled once from the platform home's
 * {@code conf/platdata.properties} (lines {@code <table>@<record key>=<value>}; the SGP configuration table
 * holds {@link SgpConfigField}s, every other table {@link UOARegstField}s), and the host side may change them.
 */
public final class SGPPlatDataService {
    private static final Map<String, ITable<?>> TABLES = new ConcurrentHashMap<String, ITable<?>>();

    static {
        Properties rows = new Properties();
        File file = new File(Constant.SGP_HOME, "conf/platdata.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                rows.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        for (String name : rows.stringPropertyNames()) {
            String table = name.substring(0, name.indexOf('@'));
            String key = name.substring(name.indexOf('@') + 1);
            if (table.equals(TableOrXmlDataNameFactory.getSgpConfigName())) {
                tableOf(table).put(key, new SgpConfigField(rows.getProperty(name)));
            } else {
                tableOf(table).put(key, new UOARegstField(rows.getProperty(name)));
            }
        }
    }

    private SGPPlatDataService() {
    }

    @SuppressWarnings("unchecked")
    private static MapTable<Object> tableOf(String name) {
        if (!TABLES.containsKey(name)) {
            TABLES.put(name, new MapTable<Object>());
        }
        return (MapTable<Object>) TABLES.get(name);
    }

    /**
     * @return the live, modifiable map of tables
     */
    public static Map<String, ITable<?>> getDataTable() {
        return TABLES;
    }
}
