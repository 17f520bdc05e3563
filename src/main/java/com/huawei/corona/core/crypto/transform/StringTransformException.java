package com.huawei.corona.core.crypto.transform;

/**
 * <p>StringTransformException class.</p>
 *
 */
public class StringTransformException
    extends Exception
{
    /**
     * Checked, so every caller of a transform must handle bad input or an unknown charset. The
     * fixed serial id keeps serialized instances compatible while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for StringTransformException.</p>
     */
    public StringTransformException()
    {
        super();
    }

    /**
     * <p>Constructor for StringTransformException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public StringTransformException(String message)
    {
        super(message);
    }

    /**
     * <p>Constructor for StringTransformException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public StringTransformException(Throwable cause)
    {
        super(cause);
    }

    /**
     * <p>Constructor for StringTransformException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public StringTransformException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
