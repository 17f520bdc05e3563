package com.huawei.corona.core.config;

/**
 * <p>ConfigException class.</p>
 * <p>Thrown when configuration cannot be read, parsed or stored, from XML files or from the database.</p>
 *
 */
public class ConfigException
    extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for ConfigException.</p>
     */
    public ConfigException()
    {
        super();
    }

    /**
     * <p>Constructor for ConfigException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public ConfigException(String message)
    {
        super(message);
    }

    /**
     * <p>Constructor for ConfigException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public ConfigException(Throwable cause)
    {
        super(cause);
    }

    /**
     * <p>Constructor for ConfigException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public ConfigException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
