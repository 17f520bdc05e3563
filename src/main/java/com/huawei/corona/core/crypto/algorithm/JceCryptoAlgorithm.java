/*
 * Implements byte encryption and decryption with javax.crypto.Cipher, leaving cipher creation to
 * getCipher. Each call gets its own initialised Cipher and processes the whole input in one
 * doFinal, so no cipher state carries over between calls.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.CryptoException;
import com.huawei.corona.core.crypto.transform.IStringTransform;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public abstract class JceCryptoAlgorithm extends CryptoAlgorithmAdapter
{
    public JceCryptoAlgorithm(IStringTransform ciphertextTransform, IStringTransform plaintextTransform)
    {
        super(ciphertextTransform, plaintextTransform);
    }

    public byte[] encrypt(byte[] source, byte[]... params) throws CryptoException
    {
        try
        {
            Cipher cipher = this.getCipher(Cipher.ENCRYPT_MODE, params);
            return cipher.doFinal(source);
        }
        catch (GeneralSecurityException e)
        {
            // Only GeneralSecurityException is wrapped, with the simple class name in the message;
            // runtime exceptions from getCipher propagate unchanged.
            throw new CryptoException(new StringBuilder().append("The algorithm [").append(this.name())
                    .append("] encrypt error.").toString(), e);
        }
    }

    public byte[] decrypt(byte[] source, byte[]... params) throws CryptoException
    {
        try
        {
            Cipher cipher = this.getCipher(Cipher.DECRYPT_MODE, params);
            return cipher.doFinal(source);
        }
        catch (GeneralSecurityException e)
        {
            throw new CryptoException(new StringBuilder().append("The algorithm [").append(this.name())
                    .append("] decrypt error.").toString(), e);
        }
    }

    /**
     * Must return a Cipher already initialised for opmode, either Cipher.ENCRYPT_MODE or
     * Cipher.DECRYPT_MODE, from the given params.
     */
    protected abstract Cipher getCipher(int opmode, byte[][] params) throws GeneralSecurityException;
}
