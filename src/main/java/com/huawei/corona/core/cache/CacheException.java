package com.huawei.corona.core.cache;

/**
 * <p>CacheException class.</p>
 * <p>Thrown when a cached instance or class filter cannot be created or found.</p>
 *
 */
public class CacheException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * <p>Constructor for CacheException.</p>
     */
    public CacheException() {
        super();
    }

    /**
     * <p>Constructor for CacheException.</p>
     *
     * @param message a {@link java.lang.String} object.
     */
    public CacheException(String message) {
        super(message);
    }

    /**
     * <p>Constructor for CacheException.</p>
     *
     * @param cause a {@link java.lang.Throwable} object.
     */
    public CacheException(Throwable cause) {
        super(cause);
    }

    /**
     * <p>Constructor for CacheException.</p>
     *
     * @param message a {@link java.lang.String} object.
     * @param cause a {@link java.lang.Throwable} object.
     */
    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
