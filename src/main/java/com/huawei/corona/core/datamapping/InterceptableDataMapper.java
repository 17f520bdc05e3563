package com.huawei.corona.core.datamapping;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>InterceptableDataMapper class.</p>
 *
 */
public abstract class InterceptableDataMapper<S,D> implements IDataMapper<S,D>
{
    protected final List<IDataMappingInterceptor<S, D>> interceptors
        = new ArrayList<>();

    /**
     * <p>Constructor for InterceptableDataMapper.</p>
     */
    public InterceptableDataMapper()
    {
        // Called during construction, before subclass fields are initialised, so overrides must
        // not depend on their own fields.
        initInterceptors();
    }

    /** {@inheritDoc} */
    @Override
    public D map(S source)
        throws DataMappingException
    {
        // Order matters: pre hooks may replace the source, and both doMap and the post hooks see
        // the replaced one.
        source = onPreCreate(source);
        D dest = doMap(source);
        dest = onPostCreate(source, dest);
        return dest;
    }

    /**
     * <p>doMap.</p>
     *
     * @param source a S object.
     * @return a D object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    protected abstract D doMap(S source)
        throws DataMappingException;

    /**
     * <p>initInterceptors.</p>
     */
    protected void initInterceptors()
    {
    }

    /**
     * <p>onPostCreate.</p>
     *
     * @param source a S object.
     * @param dest a D object.
     * @return a D object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    protected D onPostCreate(S source, D dest)
        throws DataMappingException
    {
        // Runs in list order, each interceptor getting the previous result; with none registered
        // the value passes through unchanged.
        for (IDataMappingInterceptor<S, D> interceptor : interceptors)
        {
            dest = interceptor.onPostCreate(source, dest);
        }
        return dest;
    }

    /**
     * <p>onPreCreate.</p>
     *
     * @param source a S object.
     * @return a S object.
     * @throws com.huawei.corona.core.datamapping.DataMappingException if any.
     */
    protected S onPreCreate(S source)
        throws DataMappingException
    {
        for (IDataMappingInterceptor<S, D> interceptor : interceptors)
        {
            source = interceptor.onPreCreate(source);
        }
        return source;
    }
}
