/*
 * Gives mappers a default list mapping: the single result of map goes into a new one-element list,
 * even when that result is null.
 */
package com.huawei.corona.core.datamapping;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Abstract AbstractDatamapper class.
 * </p>
 *
 */
public abstract class AbstractDatamapper<S, D> implements IDataMapper<S,D> {
    /** {@inheritDoc} */
    @Override
    public List<D> mapList(S source) throws DataMappingException {
        D d = map(source);
        
        List<D> list = new ArrayList<D>();
        list.add(d);
        return list;
    }
}
