// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.security;

import java.security.GeneralSecurityException;

/**
 * A byte-level cipher or digest. The optional params are the key (index 0) and the IV (index 1).
 */
public abstract class Arithmetic {
    /**
     * @param source the bytes to transform
     * @param params key and IV for ciphers; unused by encoders and digests
     * @return the result bytes
     * @throws GeneralSecurityException if the JDK provider fails
     */
    public abstract byte[] encrypt(byte[] source, byte[]... params) throws GeneralSecurityException;

    /**
     * @param source the bytes to transform back
     * @param params key and IV for ciphers; unused by encoders
     * @return the original bytes
     * @throws GeneralSecurityException if the JDK provider fails
     */
    public abstract byte[] decrypt(byte[] source, byte[]... params) throws GeneralSecurityException;

    /**
     * @param params the params
     * @param index the position
     * @return the param at index, or null if absent
     */
    protected static byte[] param(byte[][] params, int index) {
        return params != null && params.length > index ? params[index] : null;
    }
}
