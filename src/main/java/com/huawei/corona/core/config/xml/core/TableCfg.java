/*
 * Carries one table's settings read from XML: its name, a cacheable flag kept as text, and lists
 * of indexes, foreign keys and related table names. merge folds another table's lists into this
 * one, but only when both names match after trimming, so the lists of a table only gain entries
 * given for the same name.
 */
package com.huawei.corona.core.config.xml.core;

import static com.huawei.corona.core.config.xml.core.SchemaConst.*;

import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.IMergeable;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@SuppressWarnings("javadoc")
public final class TableCfg implements IMergeable<TableCfg> {
    private String name;

    /**
     * Kept as the raw element text; nothing in this class parses or checks it.
     */
    private String cacheable;

    private List<TableIndexCfg> indexes;

    private List<ForeignKeyCfg> foreignKeys;
    
    private List<String> relatedTables;
    
    @XmlElement(name = ELEMENT_NAME, namespace = NAMESPACE)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = ELEMENT_CACHEABLE, namespace = NAMESPACE)
    public String getCacheable() {
        return this.cacheable;
    }

    public void setCacheable(String cacheable) {
        this.cacheable = cacheable;
    }

    @XmlElementWrapper(name = ELEMENT_TABLE_INDEXES, namespace = NAMESPACE)
    @XmlElement(name = ELEMENT_TABLE_INDEX, namespace = NAMESPACE)
    public List<TableIndexCfg> getIndexes() {
        return this.indexes;
    }

    public void setIndexes(List<TableIndexCfg> indexes) {
        this.indexes = indexes;
    }

    @XmlElementWrapper(name = ELEMENT_FOREIGN_KEYS, namespace = NAMESPACE)
    @XmlElement(name = ELEMENT_FOREIGN_KEY, namespace = NAMESPACE)
    public List<ForeignKeyCfg> getForeignKeys() {
        return this.foreignKeys;
    }

    public void setForeignKeys(List<ForeignKeyCfg> foreignKeys) {
        this.foreignKeys = foreignKeys;
    }
    
    /**
     * Each related table is written as a tableName element inside a relatedTables wrapper.
     */
    @XmlElementWrapper(name = ELEMENT_RELATED_TABLES, namespace = NAMESPACE)
    @XmlElement(name = ELEMENT_TABLE_NAME, namespace = NAMESPACE)
    public List<String> getRelatedTables() {
        return this.relatedTables;
    }

    public void setRelatedTables(List<String> relatedTables) {
        this.relatedTables = relatedTables;
    }
    
    /**
     * Merge table configuration
     * @param other table configuration
     * @see IMergeable#merge(Object)
     */
    @Override
    public void merge(TableCfg other) {
        if (other == null) {
            return;
        }
        // 当 name 为同一个值时，才进行 合并操作
        if (StringUtils.equals(StringUtils.trim(this.name), StringUtils.trim(other.name))) {
            // The name itself is not touched, and cacheable keeps this object's value whatever the
            // other one holds.
            this.indexes = CollectionUtils.addAll(this.indexes, other.indexes);
            this.foreignKeys = CollectionUtils.addAll(this.foreignKeys, other.foreignKeys);
            this.relatedTables = CollectionUtils.addAll(this.relatedTables, other.relatedTables);
        }
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
