package com.huawei.corona.core.config.xml.core;

import static com.huawei.corona.core.config.xml.core.SchemaConst.*;

import com.huawei.corona.core.util.IMergeable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Class filter configuration bound from XML: the filter class name and the parameters passed to its
 * String[] constructor. Merging appends the parameters of another filter with the same class name.
 */
@SuppressWarnings("javadoc")
public final class ClassFilterCfg implements IMergeable<ClassFilterCfg> {
    private String className;

    private String[] params;

    @XmlElement(name = ELEMENT_CLASS_NAME, namespace = NAMESPACE)
    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @XmlElementWrapper(name = ELEMENT_PARAMS, namespace = NAMESPACE)
    @XmlElement(name = ELEMENT_PARAM, namespace = NAMESPACE)
    public String[] getParams() {
        return this.params;
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    @Override
    public void merge(ClassFilterCfg other) {
        if (other == null) {
            return;
        }
        // Filters merge only when their class names are equal after trimming. className is never
        // taken from other; other's params are appended after this filter's own.
        if (StringUtils.equals(StringUtils.trim(this.className), StringUtils.trim(other.className))) {
            this.params = ArrayUtils.addAll(this.params, other.params);
        }
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
