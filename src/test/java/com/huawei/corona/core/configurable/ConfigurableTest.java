/*
 * Checks ConfigurableClassCacheManager, ConfigurableLogFactory and ConfigurableTableRegistry
 * against corona.xml sections written by withConfig. withConfig loads the file into
 * XmlConfigFacade, runs the body, and reloads the start-up configuration even if the body fails.
 * Each component is created as an anonymous subclass while the test file is loaded. The table test
 * then checks, after the reload, that the wiring done during that window is still on the tables.
 * Some entries name classes that do not exist, to show that a bad entry is dropped or falls back
 * to a default instead of failing the whole section.
 */
package com.huawei.corona.core.configurable;

import static com.huawei.corona.core.config.db.impl.AbstractTableTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.cache.ClassCacheManager;
import com.huawei.corona.core.cache.impl.NamingClassFilter;
import com.huawei.corona.core.cache.impl.SupertypeClassFilter;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.impl.AbstractTableTest.NodeRowsTable;
import com.huawei.corona.core.config.db.impl.DefaultNonuniqueIndex;
import com.huawei.corona.core.config.db.impl.TableStat;
import com.huawei.corona.core.config.xml.core.XmlConfigFacade;
import com.huawei.corona.core.configurable.cache.ConfigurableClassCacheManager;
import com.huawei.corona.core.configurable.db.ConfigurableTableRegistry;
import com.huawei.corona.core.configurable.logging.ConfigurableLogFactory;
import com.huawei.corona.core.datamodel.tables.config.ConfTable;
import com.huawei.corona.core.datamodel.tables.node.NodeTable;
import com.huawei.corona.core.logging.impl.DefaultDebugLogger;
import com.huawei.corona.core.logging.impl.DefaultRunningLogger;
import com.huawei.corona.core.logging.impl.DefaultSecurityLogger;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A5/A6/A10: the class caches, loggers and table registry chosen by an override, each built directly over a
 * corona.xml loaded for the test; the start-up configuration is loaded back afterwards.
 */
public class ConfigurableTest {
    /** A logger class named for the DEBUG type. */
    public static final class QuietLogger extends DefaultDebugLogger {
        /**
         * The constructor is private, yet the factory still returns an instance, so the configured
         * class needs no public constructor.
         */
        private QuietLogger(String name) {
            super(name);
        }
    }

    /**
     * This lets the bodies passed to withConfig throw checked exceptions, which Runnable does not
     * allow.
     */
    private interface Body {
        void run() throws Exception;
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    private void withConfig(String content, Body body) throws Exception {
        // newFile fails if the name already exists in the folder, so withConfig can run only once
        // per test.
        File file = folder.newFile("corona.xml");
        Files.write(file.toPath(), ("<configuration xmlns=\"http://www.corona.example/corona\">" + content
                + "</configuration>").getBytes(StandardCharsets.UTF_8));
        XmlConfigFacade.getInstance().load(file);
        try {
            body.run();
        } finally {
            // Loading with no argument brings back the start-up configuration, so later tests do
            // not see this file.
            XmlConfigFacade.getInstance().load();
        }
    }

    private static String filter(Class<?> type, String param) {
        return "<filter><className>" + type.getName() + "</className><params><param>" + param
                + "</param></params></filter>";
    }

    @Test
    public void classCachesFollowTheClassCacheSection() throws Exception {
        // The global filter keeps only classes in the datamodel package. The padded category name
        // " parta.tables " is looked up as "parta.tables" below, so names are trimmed. Every class
        // in that category must be a concrete ITable. Because parta.broken names a filter class
        // that does not exist, the whole category is dropped rather than built in part.
        withConfig("<classCache><filters>" + filter(NamingClassFilter.class, "com\\.huawei\\.corona\\.core\\.datamodel.*")
                + "</filters><categories><category><name> parta.tables </name><filters>"
                + filter(SupertypeClassFilter.class, ITable.class.getName())
                + filter(NamingClassFilter.class, "com\\.huawei(\\.\\w+)+Table") + "</filters></category>"
                + "<category><name>parta.broken</name><filters>" + filter(NamingClassFilter.class, ".*")
                + "<filter><className>com.huawei.PartANoSuchFilter</className></filter></filters></category>"
                + "</categories></classCache>", () -> {
                    ClassCacheManager manager = new ConfigurableClassCacheManager() {
                    };
                    // init builds the caches from the loaded configuration, so the getters are
                    // only read after it.
                    manager.init();
                    Collection<Class<?>> global = manager.getGlobalClassCache().getClasses();
                    assertTrue(global.contains(ConfTable.class));
                    for (Class<?> type : global) {
                        assertTrue(type.getName(), type.getName().startsWith("com.huawei.corona.core.datamodel."));
                    }
                    Collection<Class<?>> tables = manager.getClassCache("parta.tables").getClasses();
                    assertTrue(tables.containsAll(Arrays.asList(ConfTable.class, NodeTable.class)));
                    for (Class<?> type : tables) {
                        assertTrue(ITable.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers()));
                    }
                    assertNull(manager.getClassCache("parta.broken"));
                });
    }

    @Test
    public void loggersComeFromTheLoggingSection() throws Exception {
        withConfig("<logging><loggers><logger><type>DEBUG</type><className>" + QuietLogger.class.getName()
                + "</className></logger><logger><type>RUNNING</type><className>com.huawei.PartANoSuchLogger"
                + "</className></logger></loggers></logging>", () -> {
                    ConfigurableLogFactory factory = new ConfigurableLogFactory() {
                    };
                    // DEBUG gets the configured class. RUNNING names a missing class and falls
                    // back to the default running logger. SECURITY has no entry and also gets its
                    // default.
                    assertTrue(factory.createLogger("DEBUG", "parta") instanceof QuietLogger);
                    assertTrue(factory.createLogger("RUNNING", "parta") instanceof DefaultRunningLogger);
                    assertTrue(factory.createLogger("SECURITY", "parta") instanceof DefaultSecurityLogger);
                });
        // Outside withConfig the start-up configuration is back, so DEBUG again yields exactly the
        // default class.
        assertEquals(DefaultDebugLogger.class, new ConfigurableLogFactory() {
        }.createLogger("DEBUG", "parta").getClass());
    }

    @Test
    public void databaseSectionAddsListenersIndexesForeignKeysAndRelatedTables() throws Exception {
        // The tables are created before withConfig so the registry can wire them while the test
        // file is loaded. They are checked only after that file has been unloaded.
        final NodeRowsTable master = new NodeRowsTable("T_PARTA_MASTER");
        final NodeRowsTable slave = new NodeRowsTable("T_PARTA_SLAVE");
        final NodeRowsTable off = new NodeRowsTable("T_PARTA_OFF");
        // One load listener is a real class and one is missing. The padded " T_PARTA_SLAVE " still
        // binds to the slave table through a foreign key on nodeType. T_PARTA_OFF is made
        // non-cacheable and related to the master. The T_PARTA_NONE entry matches no registered
        // table.
        withConfig("<database><loadListeners><className>" + PartALoadListener.class.getName() + "</className>"
                + "<className>com.huawei.PartANoSuchListener</className></loadListeners><tables>"
                + "<table><name>T_PARTA_MASTER</name><indexes><index><className>"
                + DefaultNonuniqueIndex.class.getName() + "</className><fieldNames><fieldName>hostName</fieldName>"
                + "</fieldNames></index></indexes></table>"
                + "<table><name> T_PARTA_SLAVE </name><foreignKeys><foreignKey><tableName>T_PARTA_MASTER</tableName>"
                + "<fieldNames><fieldName>nodeType</fieldName></fieldNames></foreignKey></foreignKeys></table>"
                + "<table><name>T_PARTA_OFF</name><cacheable>false</cacheable><relatedTables>"
                + "<tableName>T_PARTA_MASTER</tableName></relatedTables></table>"
                + "<table><name>T_PARTA_NONE</name><cacheable>false</cacheable></table></tables></database>", () -> {
                    new ConfigurableTableRegistry() {
                        @Override
                        protected Collection<ITable<?>> loadTables() {
                            // Only these three tables are registered, so the T_PARTA_NONE entry
                            // has nothing to apply to.
                            return Arrays.<ITable<?>>asList(master, slave, off);
                        }
                    }.init();
                });
        // EVENTS is static, so it is cleared just before the refresh whose events are checked.
        PartALoadListener.EVENTS.clear();
        master.refresh();
        // Refreshing the master also reloads the slave that refers to it, after the master's own
        // load has succeeded. The missing listener class records nothing.
        assertEquals(Arrays.asList("load T_PARTA_MASTER", "ok T_PARTA_MASTER", "load T_PARTA_SLAVE",
                "ok T_PARTA_SLAVE"), PartALoadListener.EVENTS);
        // The master's related tables are the slave, through its foreign key, and T_PARTA_OFF,
        // through its relatedTables entry.
        assertEquals(new HashSet<String>(Arrays.asList("T_PARTA_SLAVE", "T_PARTA_OFF")),
                new HashSet<String>(new TableStat(master).getRelatedTables()));
        // Position 1 is past the single nonunique index that NodeRowsTable declares, so it reaches
        // the configured hostName index. Both rows loaded from the database have host localhost.
        assertEquals(2, master.query(1, "localhost").size());
        // cacheable false in the configuration makes this table refuse inserts.
        assertFalse(off.insert(node(1, 20, 1, "a")));

        // Deleting the master row of node type 20 deletes the slave rows of that type.
        slave.insert(node(3, 20, 2, "b"));
        // The cascade leaves exactly one slave row, of type 30, whichever type-20 rows the slave
        // held before.
        assertTrue(master.delete("1"));
        assertEquals(1, slave.queryAll().size());
        assertEquals(30, slave.queryFirst().getNodeType());
    }
}
