/*
 * Holds the database section: class names of table load listeners and the table definitions, bound
 * to XML through JAXB annotations on the getters. merge combines another instance into this one,
 * using CollectionUtils.addAll for the tables and an ordered union for the listeners.
 */
package com.huawei.corona.core.config.xml.core;

import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.CoronaStringUtils;
import com.huawei.corona.core.util.GeneralComparator;
import com.huawei.corona.core.util.IMergeable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 数据表相关配置
 * 
 */
@SuppressWarnings("unused")
public class DatabaseCfg implements IMergeable<DatabaseCfg> {

    /**
     * Handed to CollectionUtils.addAll when merging tables; built on the string "name".
     */
    private static final GeneralComparator<TableCfg> TABLE_COMPARATOR =
            new GeneralComparator<TableCfg>("name");

    // 数据表加载监听器
    private List<String> loadListeners;

    // 数据表配置列表
    private List<TableCfg> tables;


    /**
     * 获取数据表加载监听器
     * <p/>
     * 
     * @return  数据表加载监听器
     */
    @XmlElementWrapper(name = "loadListeners", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "className", namespace = "http://www.corona.example/corona")
    public List<String> getLoadListeners() {
        return loadListeners;
    }

    public void setLoadListeners(List<String> loadListeners) {
        this.loadListeners = loadListeners;
    }

    /**
     * 获取数据表配置列表
     * <p/>
     * 
     * @return 数据表配置列表
     */
    @XmlElementWrapper(name = "tables", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "table", namespace = "http://www.corona.example/corona")
    public List<TableCfg> getTables() {
        return tables;
    }

    public void setTables(List<TableCfg> tables) {
        this.tables = tables;
    }

    @Override
    public void merge(DatabaseCfg other) {
        if (other == null) {
            // A null other changes nothing.
            return;
        }

        tables = CollectionUtils.addAll(tables, other.tables, TABLE_COMPARATOR);

        // A LinkedHashSet keeps first-seen order and drops repeats, so listeners [a, b] here and
        // [b, c] in other give [a, b, c]. Both lists pass through CoronaStringUtils.trim before
        // being added.
        Set<String> set = new LinkedHashSet<String>();
        if (!CollectionUtils.isEmpty(loadListeners)) {
            set.addAll(CoronaStringUtils.trim(loadListeners));
        }
        if (!CollectionUtils.isEmpty(other.loadListeners)) {
            set.addAll(CoronaStringUtils.trim(other.loadListeners));
        }

        // Whenever other is non-null, the field becomes a new list, which is empty if neither side
        // had listeners.
        loadListeners = new ArrayList<String>(set);
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
