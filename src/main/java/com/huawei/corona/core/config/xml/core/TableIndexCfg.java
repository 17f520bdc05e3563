package com.huawei.corona.core.config.xml.core;

import static com.huawei.corona.core.config.xml.core.SchemaConst.*;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Table index configuration bound from XML: the index class, which takes the field names in its
 * String[] constructor, and the field names in key order.
 */
@SuppressWarnings("javadoc")
public final class TableIndexCfg {
    private String className;

    private String[] fieldNames;

    @XmlElement(name = ELEMENT_CLASS_NAME, namespace = NAMESPACE)
    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @XmlElementWrapper(name = ELEMENT_FIELD_NAMES, namespace = NAMESPACE)
    @XmlElement(name = ELEMENT_FIELD_NAME, namespace = NAMESPACE)
    public String[] getFieldNames() {
        return this.fieldNames;
    }

    public void setFieldNames(String[] fieldNames) {
        this.fieldNames = fieldNames;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
