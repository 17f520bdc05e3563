/*
 * Base for algorithms that implement only byte encryption. The String forms convert the input to
 * bytes, call the subclass's byte method, then convert the result back. plaintextTransform handles
 * the readable side and ciphertextTransform the encoded side, so with the subclasses' defaults
 * encrypt turns UTF-8 text into a hex string and decrypt reverses it.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.CryptoException;
import com.huawei.corona.core.crypto.ICryptoAlgorithm;
import com.huawei.corona.core.crypto.transform.IStringTransform;
import com.huawei.corona.core.crypto.transform.StringTransformException;

abstract class CryptoAlgorithmAdapter implements ICryptoAlgorithm
{
    private final IStringTransform plaintextTransform;

    private final IStringTransform ciphertextTransform;

    public CryptoAlgorithmAdapter(final IStringTransform ciphertextTransform, final IStringTransform plaintextTransform)
    {
        this.ciphertextTransform = ciphertextTransform;
        this.plaintextTransform = plaintextTransform;
    }

    public String decrypt(final String source, final byte[]... params) throws CryptoException
    {
        try
        {
            final byte[] src = this.ciphertextTransform.transform(source);
            final byte[] result = this.decrypt(src, params);
            return this.plaintextTransform.transform(result);
        }
        catch (StringTransformException e)
        {
            // Only transform failures are wrapped here; a CryptoException from the byte method
            // passes through unchanged.
            throw new CryptoException(e);
        }
    }

    public String encrypt(final String source, final byte[]... params) throws CryptoException
    {
        try
        {
            final byte[] src = this.plaintextTransform.transform(source);
            final byte[] result = this.encrypt(src, params);
            return this.ciphertextTransform.transform(result);
        }
        catch (StringTransformException e)
        {
            throw new CryptoException(e);
        }
    }

    /**
     * Returns the simple class name, for example "DESPKCS5Padding", which is not the same string
     * as the registry key "DES_PKCS5Padding".
     */
    public String name()
    {
        return this.getClass().getSimpleName();
    }
}
