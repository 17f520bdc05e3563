package com.huawei.corona.core.config.xml.core;

import static com.huawei.corona.core.config.xml.core.SchemaConst.*;

import com.huawei.corona.core.config.xml.IParameter;
import com.huawei.corona.core.util.IMergeable;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Named parameter bound from XML, used both for environment entries and for reference parameters.
 */
@SuppressWarnings("javadoc")
public final class NamedParameterCfg implements IParameter, IMergeable<NamedParameterCfg> {
    private String name;

    private String value;

    @Override
    @XmlElement(name = ELEMENT_NAME, namespace = NAMESPACE)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    @XmlElement(name = ELEMENT_VALUE, namespace = NAMESPACE)
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void merge(NamedParameterCfg other) {
        // name and value are never taken from other, so the first-loaded definition of a name
        // wins and this parameter stays unchanged.
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
