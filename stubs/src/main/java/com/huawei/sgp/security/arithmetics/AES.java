// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.security.arithmetics;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.huawei.sgp.security.Arithmetic;

/**
 * AES with the JDK: AES/ECB/PKCS5Padding without an IV, AES/CBC/PKCS5Padding with one. A null key
 * means {@link #RAW}.
 */
public class AES extends Arithmetic {
    /** The built-in 16-byte key. */
    public static final byte[] RAW = "StandInAesKey016".getBytes(StandardCharsets.US_ASCII);

    @Override
    public byte[] encrypt(byte[] source, byte[]... params) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, source, params);
    }

    @Override
    public byte[] decrypt(byte[] source, byte[]... params) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, source, params);
    }

    private static byte[] run(int mode, byte[] source, byte[][] params) throws GeneralSecurityException {
        byte[] key = param(params, 0);
        byte[] iv = param(params, 1);
        SecretKeySpec spec = new SecretKeySpec(key == null ? RAW : key, "AES");
        Cipher cipher;
        if (iv == null || iv.length == 0) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, spec);
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, spec, new IvParameterSpec(iv));
        }
        return cipher.doFinal(source);
    }
}
