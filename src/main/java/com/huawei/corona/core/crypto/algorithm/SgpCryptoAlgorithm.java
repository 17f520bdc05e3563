/*
 * Adapts an Arithmetic to ICryptoAlgorithm. Each byte call merges the caller's params with the
 * fallbacks given at construction into exactly a key and an IV, then hands source, key and IV to
 * the arithmetic. The String forms come from CryptoAlgorithmAdapter, and any exception from the
 * arithmetic becomes a CryptoException naming the algorithm's simple class name.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.CryptoException;
import com.huawei.corona.core.crypto.transform.IStringTransform;
import com.huawei.sgp.security.Arithmetic;

public class SgpCryptoAlgorithm extends CryptoAlgorithmAdapter
{
    private final Arithmetic arithmetic;
    
    /**
     * A varargs parameter, so a subclass passing none stores an empty array and supplies no
     * fallbacks; AES passes one entry, which covers only the key.
     */
    private final byte[][] fallbackParams;

    public SgpCryptoAlgorithm(final IStringTransform ciphertextTransform, final IStringTransform plaintextTransform,
            final Arithmetic arithmetic, final byte[]... fallbackParams)
    {
        super(ciphertextTransform, plaintextTransform);
        this.arithmetic = arithmetic;
        this.fallbackParams = fallbackParams;
    }

    public byte[] encrypt(final byte[] source, final byte[]... params) throws CryptoException
    {
        final byte[][] param = ParameterUtil.assign(ParameterUtil.PARAM_LEN, params, this.fallbackParams);
        try
        {
            // Either slot may be null when neither the caller nor the fallbacks provide it.
            return this.arithmetic.encrypt(source, param[ParameterUtil.SECRET_KEY_INDEX],
                    param[ParameterUtil.IV_PARAM_INDEX]);
        }
        catch (Exception e)
        {
            throw new CryptoException(
                    new StringBuilder().append("The algorithm [").append(this.name()).append("] encrypt error.")
                            .toString(), e);
        }
    }

    public byte[] decrypt(final byte[] source, final byte[]... params) throws CryptoException
    {
        final byte[][] specs = ParameterUtil.assign(ParameterUtil.PARAM_LEN, params, this.fallbackParams);
        try
        {
            return this.arithmetic.decrypt(source, specs[ParameterUtil.SECRET_KEY_INDEX],
                    specs[ParameterUtil.IV_PARAM_INDEX]);
        }
        catch (Exception e)
        {
            throw new CryptoException(
                    new StringBuilder().append("The algorithm [").append(this.name()).append("] decrypt error.")
                            .toString(), e);
        }
    }
}
