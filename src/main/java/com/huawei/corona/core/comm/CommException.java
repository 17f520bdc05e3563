package com.huawei.corona.core.comm;

/**
 * <p>CommException class.</p>
 * <p>Thrown when an OTP message cannot be built or sent.</p>
 *
 */
public class CommException
    extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for CommException.</p>
     */
    public CommException()
    {
        super();
    }

    /**
     * <p>Constructor for CommException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public CommException(String message)
    {
        super(message);
    }

    /**
     * <p>Constructor for CommException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public CommException(Throwable cause)
    {
        super(cause);
    }

    /**
     * <p>Constructor for CommException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public CommException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
