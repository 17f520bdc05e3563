package com.huawei.corona.core.datamapping;

/**
 * <p>IDataMappingInterceptor interface.</p>
 *
 */
public interface IDataMappingInterceptor<S, D>
{
    /**
     * <p>onPreCreate.</p>
     *
     * @param parameter a S object.
     * @return a S object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    S onPreCreate(S parameter)
        throws DataMappingException;
    
    /**
     * <p>onPostCreate.</p>
     *
     * @param parameter a S object.
     * @param instance a D object.
     * @return a D object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    D onPostCreate(S parameter, D instance)
        throws DataMappingException;
}
