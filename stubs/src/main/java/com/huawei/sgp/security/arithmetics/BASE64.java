// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.security.arithmetics;

import java.util.Base64;

import com.huawei.sgp.security.Arithmetic;

/**
 * Base64 encoding of bytes (encrypt) and decoding (decrypt); params are ignored.
 */
public class BASE64 extends Arithmetic {
    @Override
    public byte[] encrypt(byte[] source, byte[]... params) {
        return Base64.getEncoder().encode(source);
    }

    @Override
    public byte[] decrypt(byte[] source, byte[]... params) {
        return Base64.getDecoder().decode(source);
    }
}
