/*
 * Root object of a configuration XML file, bound to the configuration element. It groups the
 * class-cache, database and logging sections plus environment parameters and references to further
 * files. DefaultXmlConfigurator parses, merges and walks this object: getReferences lists the
 * files to load next, and merge combines the object parsed from a referenced file into this one
 * section by section.
 */
package com.huawei.corona.core.config.xml.core;

import com.huawei.corona.core.config.xml.IExtensibleConfig;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.GeneralComparator;
import com.huawei.corona.core.util.MergeUtils;

import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 配置文件的根配置对象
 * 
 */
@XmlRootElement(name = "configuration", namespace = "http://www.corona.example/corona")
public final class ConfigurationCfg implements IExtensibleConfig {

    /**
     * Handed to CollectionUtils.addAll when merging environment entries; built on the string
     * "name".
     */
    private static final Comparator<NamedParameterCfg> ENV_COMPARATOR =
            new GeneralComparator<NamedParameterCfg>("name");

    // 类缓存相关配置
    private ClassCacheCfg classCache;

    // 数据表相关配置
    private DatabaseCfg database;

    // 日志相关配置
    private LoggingCfg logging;

    // 环境变量列表
    private List<NamedParameterCfg> environments;

    // 所有的配置文件引用
    private List<ReferenceCfg> references;


    /**
     * 获取类缓存相关配置
     * <p/>
     * 
     * @return 类缓存相关配置
     */
    @XmlElement(name = "classCache", namespace = "http://www.corona.example/corona")
    public ClassCacheCfg getClassCache() {
        return classCache;
    }

    public void setClassCache(ClassCacheCfg classCache) {
        this.classCache = classCache;
    }

    /**
     * 获取数据表相关配置
     * <p/>
     * 
     * @return 数据表相关配置
     */
    @XmlElement(name = "database", namespace = "http://www.corona.example/corona")
    public DatabaseCfg getDatabase() {
        return database;
    }

    public void setDatabase(DatabaseCfg database) {
        this.database = database;
    }

    /**
     * 获取日志相关配置
     * <p/>
     * 
     * @return 日志相关配置
     */
    @XmlElement(name = "logging", namespace = "http://www.corona.example/corona")
    public LoggingCfg getLogging() {
        return logging;
    }

    public void setLogging(LoggingCfg logging) {
        this.logging = logging;
    }

    @XmlElementWrapper(name = "references", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "reference", namespace = "http://www.corona.example/corona")
    @Override
    public List<ReferenceCfg> getReferences() {
        // DefaultXmlConfigurator reads this list after each parse to decide which further files to
        // load.
        return references;
    }

    public void setReferences(List<ReferenceCfg> references) {
        this.references = references;
    }


    /**
     * 获取环境变量列表
     * <p/>
     * 
     * @return 环境变量列表
     */
    @XmlElementWrapper(name = "environments", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "environment", namespace = "http://www.corona.example/corona")
    public List<NamedParameterCfg> getEnvironments() {
        return environments;
    }

    public void setEnvironments(List<NamedParameterCfg> environments) {
        this.environments = environments;
    }

    @Override
    public void merge(IExtensibleConfig other) {
        if (other == null) {
            // A null other changes nothing.
            return;
        }

        if (!(other instanceof ConfigurationCfg)) {
            // Any other IExtensibleConfig type is ignored without error, so roots from different
            // parsers never mix here.
            return;
        }

        ConfigurationCfg o = (ConfigurationCfg) other;
        // Each nested section goes through MergeUtils.merge with this object's section first and
        // the other's second, and the result replaces the field.
        classCache = MergeUtils.merge(classCache, o.getClassCache());
        database = MergeUtils.merge(database, o.getDatabase());
        logging = MergeUtils.merge(logging, o.getLogging());
        // References are appended with no comparator, while environments are combined using
        // ENV_COMPARATOR.
        references = CollectionUtils.addAll(references, o.references);
        environments = CollectionUtils.addAll(environments, o.environments, ENV_COMPARATOR);
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
