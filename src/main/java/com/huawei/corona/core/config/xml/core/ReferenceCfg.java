/*
 * Describes a reference to another file, made of its path and a list of named parameters, and is
 * bound to XML through JAXB annotations. getParam reads from a name-to-value map that is built
 * from the parameter list on its first call and reused after that.
 */
package com.huawei.corona.core.config.xml.core;

import static com.huawei.corona.core.config.xml.core.SchemaConst.*;

import com.huawei.corona.core.config.xml.IParameter;
import com.huawei.corona.core.config.xml.IReference;
import com.huawei.corona.core.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@SuppressWarnings("javadoc")
public final class ReferenceCfg implements IReference {
    /**
     * Maps trimmed parameter names to trimmed values; it stays null until the first getParam call.
     */
    private Map<String, String> cache;

    private String filePath;

    private List<NamedParameterCfg> params;

    @Override
    @XmlElement(name = ELEMENT_FILE_PATH, namespace = NAMESPACE)
    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    @XmlElementWrapper(name = ELEMENT_PARAMS, namespace = NAMESPACE)
    @XmlElement(name = ELEMENT_PARAM, namespace = NAMESPACE)
    public List<NamedParameterCfg> getParams() {
        return this.params;
    }

    public void setParams(List<NamedParameterCfg> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    @Override
    public String getParam(String name) {
        if (this.cache == null) {
            this.cache = initCache(this.params);
        }

        return this.cache.get(name);
    }

    /**
     * Skips a parameter whose name or value is null or empty, and trims both before storing them;
     * a later duplicate name overwrites an earlier one. Example: name " host " with value " a " is
     * stored as "host" to "a", so getParam("host") finds it while getParam(" host ") does not,
     * since the lookup key is not trimmed. A whitespace-only name trims to an empty key.
     */
    private Map<String, String> initCache(List<? extends IParameter> list) {
        Map<String, String> temp = new HashMap<String, String>();
        if (!CollectionUtils.isEmpty(list)) {
            for (IParameter param : list) {
                if (StringUtils.isEmpty(param.getName()) || StringUtils.isEmpty(param.getValue())) {
                    continue;
                }

                temp.put(StringUtils.trim(param.getName()), StringUtils.trim(param.getValue()));
            }

            return temp;
        } else {
            return temp;
        }
    }
}
