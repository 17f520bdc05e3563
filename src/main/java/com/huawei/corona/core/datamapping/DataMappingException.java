package com.huawei.corona.core.datamapping;

/**
 * <p>DataMappingException class.</p>
 * <p>Thrown when a data mapper cannot be found or fails to map.</p>
 *
 */
public class DataMappingException
    extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for DataMappingException.</p>
     */
    public DataMappingException()
    {
        super();
    }

    /**
     * <p>Constructor for DataMappingException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public DataMappingException(String message)
    {
        super(message);
    }

    /**
     * <p>Constructor for DataMappingException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public DataMappingException(Throwable cause)
    {
        super(cause);
    }

    /**
     * <p>Constructor for DataMappingException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public DataMappingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
