/*
 * Eagerly created singleton that parses the configuration file with a JAXB parser for
 * ConfigurationCfg. init must run before load: it points at corona.xml under the conf folder of
 * Constant.SGP_HOME, and until then load returns without reading anything.
 */
package com.huawei.corona.core.config.xml.core;

import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.config.xml.DefaultXmlConfigurator;
import com.huawei.sgp.core.util.Constant;

import java.io.File;

@SuppressWarnings("javadoc")
public final class XmlConfigFacade extends DefaultXmlConfigurator<ConfigurationCfg> {
    private static XmlConfigFacade instance = new XmlConfigFacade();

    private File config;

    private XmlConfigFacade() {
        super(new ConfigurationJaxbParser());
    }

    public static XmlConfigFacade getInstance() {
        return instance;
    }
    
    public void init() {
        File folder = new File(Constant.SGP_HOME, "/conf");
        this.config = new File(folder, "corona.xml");
    }
    
    public void load() throws ConfigException {
        if (this.config == null) {
            return;
        }
        load(this.config);
    }
}
