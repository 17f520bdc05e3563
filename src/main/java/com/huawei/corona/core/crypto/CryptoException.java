package com.huawei.corona.core.crypto;

/**
 * <p>CryptoException class.</p>
 * <p>Thrown when an algorithm cannot be found, or cannot encrypt or decrypt its input.</p>
 *
 */
public class CryptoException
    extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for CryptoException.</p>
     */
    public CryptoException()
    {
        super();
    }

    /**
     * <p>Constructor for CryptoException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public CryptoException(String message)
    {
        super(message);
    }

    /**
     * <p>Constructor for CryptoException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public CryptoException(Throwable cause)
    {
        super(cause);
    }

    /**
     * <p>Constructor for CryptoException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public CryptoException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
