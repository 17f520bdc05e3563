/*
 * Holds the class-cache section of the configuration: a list of class filters and a list of named
 * class categories, each bound to a wrapped XML element list through JAXB annotations on the
 * getters. merge folds another instance's lists into this one, so several config files can
 * contribute filters and categories to one result.
 */
package com.huawei.corona.core.config.xml.core;

import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.GeneralComparator;
import com.huawei.corona.core.util.IMergeable;

import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 类缓存相关配置
 * 
 */
@SuppressWarnings("unused")
public final class ClassCacheCfg implements IMergeable<ClassCacheCfg> {

    /**
     * Handed to CollectionUtils.addAll when merging filters; built on the string "className".
     */
    private static final Comparator<ClassFilterCfg> FILTER_COMPARATOR =
            new GeneralComparator<ClassFilterCfg>("className");

    /**
     * Handed to CollectionUtils.addAll when merging categories; built on the string "name".
     */
    private static final Comparator<ClassCategoryCfg> CATEGORY_COMPARATOR =
            new GeneralComparator<ClassCategoryCfg>("name");

    // 类过滤器相关配置
    private List<ClassFilterCfg> filters;

    // 类映射相关配置
    private List<ClassCategoryCfg> categories;


    /**
     * 获取类过滤器相关配置。
     * <p/>
     * 
     * @return 类过滤器相关配置
     */
    @XmlElementWrapper(name = "filters", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "filter", namespace = "http://www.corona.example/corona")
    public List<ClassFilterCfg> getFilters() {
        return filters;
    }

    public void setFilters(List<ClassFilterCfg> filters) {
        this.filters = filters;
    }

    /**
     * 获取类映射相关配置。
     * <p/>
     * 
     * @return 类映射相关配置
     */
    @XmlElementWrapper(name = "categories", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "category", namespace = "http://www.corona.example/corona")
    public List<ClassCategoryCfg> getCategories() {
        return categories;
    }

    public void setCategories(List<ClassCategoryCfg> categories) {
        this.categories = categories;
    }

    @Override
    public void merge(ClassCacheCfg other) {
        // A null other leaves this object unchanged.
        if (other == null) {
            return;
        }

        // Each field is replaced by what CollectionUtils.addAll returns rather than being changed
        // by this class directly.
        filters = CollectionUtils.addAll(filters, other.filters, FILTER_COMPARATOR);
        categories = CollectionUtils.addAll(categories, other.categories, CATEGORY_COMPARATOR);
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }


}
