/*
 * Registers XStream aliases so that configuration XML element names map onto the config classes.
 */
package com.huawei.corona.core.config.xml.core;

import com.huawei.corona.core.config.xml.AbstractXStreamParser;
import com.thoughtworks.xstream.XStream;

/**
 * 基于XStream的配置XML文件解析器。
 * <p/>
 * 
 */
class ConfigurationXStreamParser extends AbstractXStreamParser<ConfigurationCfg> {

    @Override
    protected void initXStream(XStream xstream) {
        xstream.alias("configuration", ConfigurationCfg.class);

        xstream.alias("filter", ClassFilterCfg.class);
        // Elements named className, param, tableName and fieldName are read as plain strings,
        // which fills string lists and fields such as load listener class names.
        xstream.alias("className", String.class);
        xstream.alias("param", String.class);

        xstream.alias("category", ClassCategoryCfg.class);

        xstream.alias("table", TableCfg.class);
        xstream.alias("tableName", String.class);
        xstream.alias("index", TableIndexCfg.class);
        xstream.alias("foreignKey", ForeignKeyCfg.class);
        xstream.alias("fieldName", String.class);

        // Both environment and namedParam elements produce NamedParameterCfg objects.
        xstream.alias("environment", NamedParameterCfg.class);

        xstream.alias("reference", ReferenceCfg.class);
        xstream.alias("namedParam", NamedParameterCfg.class);
    }
}
