// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.security.arithmetics;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import com.huawei.sgp.security.Arithmetic;

/**
 * MD5 digest of the source; params are ignored and decrypt is unsupported.
 */
public class MD5 extends Arithmetic {
    @Override
    public byte[] encrypt(byte[] source, byte[]... params) throws GeneralSecurityException {
        return MessageDigest.getInstance("MD5").digest(source);
    }

    @Override
    public byte[] decrypt(byte[] source, byte[]... params) {
        throw new UnsupportedOperationException("MD5 is a digest");
    }
}
