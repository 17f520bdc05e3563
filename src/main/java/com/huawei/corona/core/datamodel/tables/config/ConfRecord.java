/*
 * Holds one configuration row: its inner index, name, catalog, node type and id, current and
 * default values, rule, level, description, version, value type, an affect type id, an enum
 * definition and an operation mask. The configName field is read and written through getParamName
 * and setParamName, and configValue has two accessor pairs, getCurValue/setCurValue and
 * getConfigValue/setConfigValue, sharing one field. Each record names the shared ConfTable as its
 * owner.
 */
package com.huawei.corona.core.datamodel.tables.config;

import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;

import org.apache.commons.lang3.SystemUtils;

/**
 * 配置表
 * <p>
 * 
 */
public class ConfRecord implements IRecord<ConfRecord> {
    @Override
    public String toString()
    {
        // Each field goes on its own labelled line; labels use field names, so the name shows as
        // configName, and unset strings print as null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("===================Value Begin=======================")
                .append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("innerIndex:").append(innerIndex).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("configName:").append(configName).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("catalogIndex:").append(catalogIndex).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("nodeType:").append(nodeType).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("nodeId:").append(nodeId).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("configValue:").append(configValue).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("configRule:").append(configRule).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("defaultValue:").append(defaultValue).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("configLevel:").append(configLevel).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("configDesc:").append(configDesc).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("version:").append(version).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("valueType:").append(valueType).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("affectTypeID:").append(affectTypeID).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("enumName:").append(enumName).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("opMask:").append(opMask).append(SystemUtils.LINE_SEPARATOR);
        stringBuilder.append("===================Value End=======================")
                .append(SystemUtils.LINE_SEPARATOR);
        return stringBuilder.toString();
    }
    
    /**
     * On its own, one of ConfTable's two unique keys.
     */
    private int innerIndex = 0;
    
    /**
     * With nodeType and nodeId, forms ConfTable's second unique key; ConfDataLogger and
     * ConfigDataListener key their maps by this name only.
     */
    private String configName = null;
    
    private String catalogIndex = null;
    
    private int nodeType = 0;
    
    private int nodeId = 0;
    
    /**
     * A null here makes ConfDataLogger skip the record, while ConfigDataListener stores the name
     * with a null value.
     */
    private String configValue = null;
    
    private String configRule = null;
    
    private String defaultValue = null;
    
    private int configLevel = 0;
    
    private String configDesc = null;
    
    private String version = null;
    
    /**
     * ConfDataLogger logs only records with 2 here, so the default 0 keeps a record out of its
     * log.
     */
    private int valueType = 0;
    
    private int affectTypeID = 0;
    
    /**
     * Entries of the form key:label separated by "|", which ConfDataLogger uses to turn
     * configValue into a status; null or empty leaves the raw value.
     */
    private String enumName = null;
    
    private int opMask = 0;
    
    public int getInnerIndex() {
        return innerIndex;
    }

    public void setInnerIndex(final int innerIndex) {
        this.innerIndex = innerIndex;
    }

    /**
     * Reads configName: the accessor uses the parameter-name wording while the field and
     * ConfTable's key use configName.
     */
    public String getParamName() {
        return configName;
    }

    public void setParamName(final String paramName) {
        this.configName = paramName;
    }

    public String getCatalogIndex() {
        return catalogIndex;
    }

    public void setCatalogIndex(final String catalogIndex) {
        this.catalogIndex = catalogIndex;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(final int nodeType) {
        this.nodeType = nodeType;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(final int nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Same field as getConfigValue below; either pair reads and writes configValue.
     */
    public String getCurValue() {
        return configValue;
    }

    public void setCurValue(final String curValue) {
        this.configValue = curValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(final int valueType) {
        this.valueType = valueType;
    }

    public int getAffectTypeID() {
        return affectTypeID;
    }

    public void setAffectTypeID(final int affectTypeID) {
        this.affectTypeID = affectTypeID;
    }

    public String getEnumName() {
        return enumName;
    }

    public void setEnumName(final String enumName) {
        this.enumName = enumName;
    }

    public int getOpMask() {
        return opMask;
    }

    public void setOpMask(final int opMask) {
        this.opMask = opMask;
    }
    
    public void setConfigValue(String configValue)
    {
        this.configValue = configValue;
    }
    
    public String getConfigValue()
    {
        return configValue;
    }
    
    public void setConfigRule(String configRule)
    {
        this.configRule = configRule;
    }
    
    public String getConfigRule()
    {
        return configRule;
    }
    
    public void setConfigLevel(int configLevel)
    {
        this.configLevel = configLevel;
    }
    
    public int getConfigLevel()
    {
        return configLevel;
    }
    
    public void setConfigDesc(String configDesc)
    {
        this.configDesc = configDesc;
    }
    
    public String getConfigDesc()
    {
        return configDesc;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    public String getVersion()
    {
        return version;
    }
    
    /**
     * Returns the singleton, so every record resolves to the one table that holds the
     * ConfDataLogger.
     */
    @Override
    public ITable<ConfRecord> getTable() {
        return ConfTable.getInstance();
    }
}
