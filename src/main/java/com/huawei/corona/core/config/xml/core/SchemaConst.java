/*
 * Gathers the namespace and element names that the JAXB annotations of the configuration classes
 * refer to, so each XML name is spelled in one place. The class is abstract and holds only static
 * constants, so it is used through a static import rather than instantiated.
 */
package com.huawei.corona.core.config.xml.core;

/**
 * The constant of schema configuration 
 */
@SuppressWarnings("javadoc")
public abstract class SchemaConst {

    /**
     * Every element annotation in the classes shown here pairs its name with this namespace, so an
     * element in another namespace is not bound.
     */
    public static final String NAMESPACE = "http://www.corona.example/corona";

    public static final String ELEMENT_CONFIGURATION = "configuration";

    public static final String ELEMENT_CLASS_CACHE = "classCache";

    public static final String ELEMENT_FILTERS = "filters";

    public static final String ELEMENT_FILTER = "filter";

    public static final String ELEMENT_CLASS_NAME = "className";

    /**
     * Wrapper and item names that ReferenceCfg uses for its parameter list.
     */
    public static final String ELEMENT_PARAMS = "params";

    public static final String ELEMENT_PARAM = "param";

    public static final String ELEMENT_CATEGORIES = "categories";

    public static final String ELEMENT_CATEGORY = "category";

    public static final String ELEMENT_NAME = "name";

    public static final String ELEMENT_VALUE = "value";

    public static final String ELEMENT_ENVIRONMENTS = "environments";

    public static final String ELEMENT_ENVIRONMENT = "environment";

    public static final String ELEMENT_NAMED_PARAM = "namedParam";

    public static final String ELEMENT_REFERENCES = "references";

    public static final String ELEMENT_REFERENCE = "reference";

    public static final String ELEMENT_FILE_PATH = "filePath";

    public static final String ELEMENT_TABLES = "tables";

    public static final String ELEMENT_TABLE = "table";

    /**
     * TableCfg binds its index list as an indexes element holding index items.
     */
    public static final String ELEMENT_TABLE_INDEXES = "indexes";

    public static final String ELEMENT_TABLE_INDEX = "index";

    public static final String ELEMENT_DATABASE = "database";

    public static final String ELEMENT_LOAD_LISTENERS = "loadListeners";

    public static final String ELEMENT_FIELD_NAMES = "fieldNames";

    public static final String ELEMENT_FIELD_NAME = "fieldName";

    /**
     * Also serves as the item name inside relatedTables, so each related table appears as a
     * tableName element.
     */
    public static final String ELEMENT_TABLE_NAME = "tableName";

    public static final String ELEMENT_CACHEABLE = "cacheable";

    public static final String ELEMENT_FOREIGN_KEY = "foreignKey";
    
    public static final String ELEMENT_FOREIGN_KEYS = "foreignKeys";
    
    public static final String ELEMENT_RELATED_TABLES = "relatedTables";
    
    public static final String ELEMENT_TYPE = "type";

    /**
     * LoggingCfg wraps its logger items in a loggers element.
     */
    public static final String ELEMENT_LOGGERS = "loggers";

    public static final String ELEMENT_LOGGER = "logger";

    public static final String ELEMENT_LOGGING = "logging";
    
}
