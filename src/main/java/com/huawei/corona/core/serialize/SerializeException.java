package com.huawei.corona.core.serialize;

/**
 * <p>SerializeException class.</p>
 * <p>Thrown when an object cannot be serialized or deserialized.</p>
 *
 */
public class SerializeException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for SerializeException.</p>
     */
    public SerializeException() {
        super();
    }

    /**
     * <p>Constructor for SerializeException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public SerializeException(String message) {
        super(message);
    }

    /**
     * <p>Constructor for SerializeException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public SerializeException(Throwable cause) {
        super(cause);
    }

    /**
     * <p>Constructor for SerializeException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public SerializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
