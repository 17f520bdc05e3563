package com.huawei.corona.core.datamapping;

/**
 * <p>IDataMapperManager interface.</p>
 *
 */
public interface IDataMapperManager<S,D>
{
    /**
     * <p>getDataMapper.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @return a {@link com.huawei.corona.core.datamapping.IDataMapper} object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    IDataMapper<S, D> getDataMapper(String name)
        throws DataMappingException;
    
    /**
     * <p>init.</p>
     */
    void init();
}
