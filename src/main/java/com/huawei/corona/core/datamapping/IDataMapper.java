package com.huawei.corona.core.datamapping;

import java.util.List;

/**
 * <p>IDataMapper interface.</p>
 *
 */
public interface IDataMapper<S, D>
{
    /**
     * Map the source object to the dest object.
     *
     * @param source a S object.
     * @return a D object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    public D map(S source)
        throws DataMappingException;
    
    /**
     * <p>Getter for the field <code>name</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getName();
    
    /**
     * <p>Getter for the field <code>priority</code>.</p>
     *
     * @return a int.
     */
    public int getPriority();
    
    /**
     * Map the source object to dest list.
     *
     * @param source a S object.
     * @return a List of D objects.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    public List<D> mapList(S source)
        throws DataMappingException;
}
