/*
 * Plain holder for one foreign key: the name of the table it refers to and the names of this
 * table's fields that form the key. Both are bound to XML through JAXB annotations on the getters,
 * and the class has no merge method.
 */
package com.huawei.corona.core.config.xml.core;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 外键配置属性定义。
 * <p/>
 * 
 */
@SuppressWarnings("unused")
public final class ForeignKeyCfg {

    // 外键引用的数据表的表名
    private String tableName;

    // 本数据表的字段名
    private String[] fieldNames;


    /**
     * 获取外键引用的数据表的表名。
     * <p/>
     * 
     * @return 外键引用的数据表的表名
     */
    @XmlElement(name = "tableName", namespace = "http://www.corona.example/corona")
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String referredTableName) {
        tableName = referredTableName;
    }

    /**
     * 获取本数据表的字段名。
     * <p/>
     * 
     * @return 本数据表的字段名
     */
    @XmlElementWrapper(name = "fieldNames", namespace = "http://www.corona.example/corona")
    @XmlElement(name = "fieldName", namespace = "http://www.corona.example/corona")
    public String[] getFieldNames() {
        // Returns the stored array itself, so changes a caller makes to it show up in this object.
        return fieldNames;
    }

    public void setFieldNames(String[] fieldNames) {
        this.fieldNames = fieldNames;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
