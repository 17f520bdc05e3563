/*
 * Loads corona.xml-style documents through DefaultXmlConfigurator and ConfigurationJaxbParser,
 * then checks the ConfigurationCfg tree that results. Each test writes its files into a temporary
 * folder, and a reference's relative filePath resolves to a file in that same folder. The failure
 * tests load a good file first, then check that a bad load throws ConfigException with a cause and
 * leaves the previous root config in place.
 */
package com.huawei.corona.core.config.xml.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.config.xml.DefaultXmlConfigurator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JAXB configuration parser through DefaultXmlConfigurator: one namespace, references merged in.
 */
public class DefaultXmlConfiguratorTest {
    /**
     * Every document written here opens with this root element and namespace and closes the root
     * element itself.
     */
    private static final String HEAD = "<configuration xmlns=\"http://www.corona.example/corona\">";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The file is written as UTF-8 under the given name, and an existing file is overwritten.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void loadsEnvironmentsTablesAndMergesReferencedFile() throws Exception {
        // The referenced file defines b and redefines a. The main file's a keeps its value, and b
        // is added after it.
        write("ext.xml", HEAD + "<environments><environment><name>b</name><value>2</value></environment>"
                + "<environment><name>a</name><value>ignored</value></environment></environments></configuration>");
        // The index entry carries a class name and two field names, which must both come through
        // in order.
        File main = write("corona.xml", HEAD
                + "<environments><environment><name>a</name><value>1</value></environment></environments>"
                + "<database><tables><table><name>T_NODE</name><cacheable>true</cacheable><indexes><index>"
                + "<className>com.huawei.corona.core.config.db.impl.DefaultNonuniqueIndex</className>"
                + "<fieldNames><fieldName>hostName</fieldName><fieldName>username</fieldName></fieldNames>"
                + "</index></indexes></table></tables></database>"
                + "<references><reference><filePath>ext.xml</filePath></reference></references></configuration>");

        DefaultXmlConfigurator<ConfigurationCfg> configurator =
                new DefaultXmlConfigurator<ConfigurationCfg>(new ConfigurationJaxbParser());
        configurator.load(main);
        ConfigurationCfg root = configurator.getRootConfig();

        assertEquals(2, root.getEnvironments().size());
        // The main file's entries come first, followed by those merged in from the reference.
        assertEquals("a", root.getEnvironments().get(0).getName());
        assertEquals("1", root.getEnvironments().get(0).getValue());
        assertEquals("2", root.getEnvironments().get(1).getValue());
        TableCfg table = root.getDatabase().getTables().get(0);
        assertEquals("T_NODE", table.getName());
        TableIndexCfg index = table.getIndexes().get(0);
        assertEquals("com.huawei.corona.core.config.db.impl.DefaultNonuniqueIndex", index.getClassName());
        // The fieldName elements map to a String array in document order.
        assertArrayEquals(new String[] {"hostName", "username"}, index.getFieldNames());
    }

    @Test
    public void malformedFileIsConfigExceptionAndKeepsPreviousConfig() throws Exception {
        DefaultXmlConfigurator<ConfigurationCfg> configurator =
                new DefaultXmlConfigurator<ConfigurationCfg>(new ConfigurationJaxbParser());
        configurator.load(write("good.xml", HEAD + "<environments><environment><name>a</name><value>1</value>"
                + "</environment></environments></configuration>"));
        try {
            // This document is never closed, and the parse error is kept as the exception's cause.
            configurator.load(write("bad.xml", HEAD + "<environments>"));
            fail("a malformed file must not load");
        } catch (ConfigException e) {
            assertNotNull(e.getCause());
        }
        // The root still holds the good file's value, so the failed load changed nothing.
        assertEquals("1", configurator.getRootConfig().getEnvironments().get(0).getValue());
    }

    @Test
    public void missingReferencedFileFailsTheWholeLoad() throws Exception {
        DefaultXmlConfigurator<ConfigurationCfg> configurator =
                new DefaultXmlConfigurator<ConfigurationCfg>(new ConfigurationJaxbParser());
        configurator.load(write("good.xml", HEAD + "<environments><environment><name>a</name><value>1</value>"
                + "</environment></environments></configuration>"));
        try {
            // The main file is valid on its own, and the missing reference alone is enough to fail
            // the load.
            configurator.load(write("main.xml", HEAD + "<environments><environment><name>a</name><value>2</value>"
                    + "</environment></environments><references><reference><filePath>absent.xml</filePath>"
                    + "</reference></references></configuration>"));
            fail("a missing referenced file must not load");
        } catch (ConfigException e) {
            assertNotNull(e.getCause());
        }
        // Neither the main file's value 2 nor any partial result replaced the earlier config.
        assertEquals("1", configurator.getRootConfig().getEnvironments().get(0).getValue());
    }
}
