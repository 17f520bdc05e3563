// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.persistent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.huawei.sgp.core.util.Constant;
import com.ibatis.common.jdbc.ScriptRunner;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

/**
 * iBatis clients of the host's data sources. The settings of data source {@code name} are read from
 * {@code <SGP_HOME>/conf/db/<name>-sqlmap-config.xml}; system properties may be used in it as
 * {@code ${property}} placeholders. Each client is built once and shared; when it is built, the SQL script
 * {@code <SGP_HOME>/conf/db/<name>-init.sql}, if present, is run once on it (the database's tables and rows).
 */
public final class SqlMapClientFactory {
    /** Name of the default data source. */
    public static final String DEFAULT_SOURCE = "default";

    private static final ConcurrentMap<String, SqlMapClient> CLIENTS = new ConcurrentHashMap<String, SqlMapClient>();

    private SqlMapClientFactory() {
    }

    /**
     * @return the client of the default data source
     * @throws IllegalStateException if the settings cannot be read
     */
    public static SqlMapClient newSqlMapClient() {
        return newSqlMapClient(DEFAULT_SOURCE);
    }

    /**
     * @param dbSourceName the data source name; null or empty means the default one
     * @return the client of this data source
     * @throws IllegalStateException if the settings cannot be read
     */
    public static SqlMapClient newSqlMapClient(String dbSourceName) {
        String name = dbSourceName == null || dbSourceName.isEmpty() ? DEFAULT_SOURCE : dbSourceName;
        return CLIENTS.computeIfAbsent(name, SqlMapClientFactory::build);
    }

    private static SqlMapClient build(String name) {
        File file = new File(Constant.SGP_HOME, "conf/db/" + name + "-sqlmap-config.xml");
        Properties props = new Properties();
        props.putAll(System.getProperties());
        File script = new File(Constant.SGP_HOME, "conf/db/" + name + "-init.sql");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            SqlMapClient client = SqlMapClientBuilder.buildSqlMapClient(reader, props);
            if (script.isFile()) {
                try (Connection connection = client.getDataSource().getConnection();
                        Reader sql = new InputStreamReader(new FileInputStream(script), StandardCharsets.UTF_8)) {
                    ScriptRunner runner = new ScriptRunner(connection, true, true);
                    runner.setLogWriter(null);
                    runner.runScript(sql);
                }
            }
            return client;
        } catch (IOException | SQLException | RuntimeException e) {
            throw new IllegalStateException("Cannot build the SqlMapClient of data source " + name + " from "
                    + file, e);
        }
    }
}
