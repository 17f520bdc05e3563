package com.huawei.corona.core.load;

/**
 * <p>InstanceLoadException class.</p>
 * <p>Thrown when a load handler cannot create or register an instance of a class.</p>
 *
 */
public class InstanceLoadException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for InstanceLoadException.</p>
     */
    public InstanceLoadException() {
        super();
    }

    /**
     * <p>Constructor for InstanceLoadException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public InstanceLoadException(String message) {
        super(message);
    }

    /**
     * <p>Constructor for InstanceLoadException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public InstanceLoadException(Throwable cause) {
        super(cause);
    }

    /**
     * <p>Constructor for InstanceLoadException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public InstanceLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
