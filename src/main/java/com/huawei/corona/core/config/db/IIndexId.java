/*
 * Names an index by the field names that make up its key.
 */
package com.huawei.corona.core.config.db;

public interface IIndexId
{
    String[] getFieldNames();
}
