package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.IIndexId;

import java.util.Arrays;

/**
 * Index id made of field names. Two ids are equal only when they hold the same names in the same
 * order; names are not trimmed, sorted or compared ignoring case.
 */
public final class DefaultIndexId implements IIndexId
{
    private final String[] fieldNames;

    public DefaultIndexId(String... fieldNames)
    {
        // Copied, so a later change to the caller's array cannot change this id's hash.
        this.fieldNames = fieldNames.clone();
    }

    @Override
    public String[] getFieldNames()
    {
        return fieldNames.clone();
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(fieldNames);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        return Arrays.equals(fieldNames, ((DefaultIndexId) obj).fieldNames);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(fieldNames);
    }
}
