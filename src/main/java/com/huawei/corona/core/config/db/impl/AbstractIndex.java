/*
 * Base for indexes that fixes the index id at construction and derives a record's key by joining
 * the values of that id's fields. Subclasses store records under this key.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.IIndex;
import com.huawei.corona.core.config.db.IIndexId;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.util.CoronaObjectUtils;

public abstract class AbstractIndex<T extends IRecord<T>> implements IIndex<T>
{
    private final IIndexId id;

    public AbstractIndex(String... fieldNames)
    {
        this.id = initIndexId(fieldNames);
    }

    public AbstractIndex(IIndexId id)
    {
        this.id = id;
    }

    @Override
    public final IIndexId getId()
    {
        return id;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("AbstractIndex [id=");
        builder.append(id);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Runs inside the constructor before any subclass field is set, so an override must not depend
     * on subclass state.
     */
    protected IIndexId initIndexId(String... fieldNames)
    {
        return new DefaultIndexId(fieldNames);
    }

    /**
     * DefaultNonuniqueIndex stores records under this key and reads with it again in
     * query(Object).
     */
    protected String getKey(Object record)
    {
        return CoronaObjectUtils.joinFieldValues(record, getId().getFieldNames());
    }
}
