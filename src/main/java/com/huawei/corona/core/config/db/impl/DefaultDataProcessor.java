/*
 * Leaves processing and reverting to the records themselves. Each method calls process or revert
 * on every record it is given. It then returns the same record or collection, so callers can chain
 * it.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.IDataProcessor;
import com.huawei.corona.core.util.CollectionUtils;

import java.util.Collection;

public final class DefaultDataProcessor<T extends IProcessable<T>> implements IDataProcessor<T>
{
    @Override
    public Collection<T> process(Collection<T> records)
    {
        // An empty collection comes back unchanged without being walked.
        if (CollectionUtils.isEmpty(records))
        {
            return records;
        }

        for (T record : records)
        {
            record.process();
        }

        return records;
    }

    @Override
    public Collection<T> revert(Collection<T> records)
    {
        if (CollectionUtils.isEmpty(records))
        {
            return records;
        }

        for (T record : records)
        {
            record.revert();
        }

        return records;
    }

    @Override
    public T process(T record)
    {
        // There is no guard here, unlike the collection forms: a null record throws
        // NullPointerException.
        record.process();

        return record;
    }

    @Override
    public T revert(T record)
    {
        record.revert();

        return record;
    }
}
