/*
 * A named class category with the filters that decide membership. merge adds another category's
 * filters only when both carry the same name.
 */
package com.huawei.corona.core.config.xml.core;

import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.GeneralComparator;
import com.huawei.corona.core.util.IMergeable;

import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 类型映射相关配置
 * 
 */
@SuppressWarnings("unused")
public final class ClassCategoryCfg implements IMergeable<ClassCategoryCfg> {

    /**
     * Handed to CollectionUtils.addAll when merging filters; built on the string "className".
     */
    private static final Comparator<ClassFilterCfg> FILTER_COMPARATOR =
            new GeneralComparator<ClassFilterCfg>("className");

    private String name;

    private List<ClassFilterCfg> filters;


    /**
     * 获取分类的名称
     * <p/>
     * 
     * @return 分类的名称
     */
    @XmlElement(name = "name", namespace = "http://www.corona.example/corona")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取类判断条件列表。
     * <p/>
     * <b>说明</b>：<br>
     * 如果满足某一个类判断条件，则判断该类属于分类{@link #getName()}。
     * 
     * @return 类判断条件列表
     */
    @XmlElementWrapper(name = "filters", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "filter", namespace = "http://www.corona.example/corona")
    public List<ClassFilterCfg> getFilters() {
        return filters;
    }

    public void setFilters(List<ClassFilterCfg> filters) {
        this.filters = filters;
    }

    @Override
    public void merge(ClassCategoryCfg other) {
        if (other == null) {
            return;
        }

        // Names are compared after trimming and with case: " web" and "web" merge, but "web" and
        // "Web" do not. Two categories with no name both trim to null and also merge.
        if (!StringUtils.equals(StringUtils.trim(name), StringUtils.trim(other.name))) {
            // A name mismatch is skipped without any error and leaves this category's filters as
            // they were.
            return;
        }

        filters = CollectionUtils.addAll(filters, other.filters, FILTER_COMPARATOR);
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
