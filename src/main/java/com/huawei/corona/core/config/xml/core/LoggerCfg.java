package com.huawei.corona.core.config.xml.core;

import static com.huawei.corona.core.config.xml.core.SchemaConst.*;

import com.huawei.corona.core.util.IMergeable;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Logger configuration bound from XML: the log type, such as DEBUG, and the class of the logger
 * used for it.
 */
@SuppressWarnings("javadoc")
public final class LoggerCfg implements IMergeable<LoggerCfg> {
    private String type;

    private String className;

    @XmlElement(name = ELEMENT_TYPE, namespace = NAMESPACE)
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @XmlElement(name = ELEMENT_CLASS_NAME, namespace = NAMESPACE)
    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public void merge(LoggerCfg other) {
        // A logger has no list to combine, and type and className are never taken from other, so
        // the first-loaded definition of a type wins and this logger stays unchanged.
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
