package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.CryptoException;
import com.huawei.corona.core.crypto.transform.IStringTransform;
import com.huawei.sgp.security.Arithmetic;

/**
 * <p>SgpDigestAlgorithm class.</p>
 *
 */
public class SgpDigestAlgorithm extends CryptoAlgorithmAdapter
{
    /**
     * The digest is computed entirely by this object; no key or extra parameters are ever passed
     * to it.
     */
    private final Arithmetic arithmetic;

    /**
     * <p>Constructor for SgpDigestAlgorithm.</p>
     *
     * @param ciphertextTransform a {@link com.huawei.corona.core.crypto.transform.IStringTransform} object.
     * @param plaintextTransform a {@link com.huawei.corona.core.crypto.transform.IStringTransform} object.
     * @param arithmetic a {@link com.huawei.sgp.security.Arithmetic} object.
     */
    public SgpDigestAlgorithm(
        IStringTransform ciphertextTransform, IStringTransform plaintextTransform, Arithmetic arithmetic)
    {
        super(ciphertextTransform, plaintextTransform);
        this.arithmetic = arithmetic;
    }

    /**
     * <p>encrypt.</p>
     *
     * @param source an array of {@link byte} objects.
     * @param params a array of {@link byte} objects.
     * @return an array of {@link byte} objects.
     *
     * @throws com.huawei.corona.core.crypto.CryptoException if any.
     */
    @Override
    public byte[] encrypt(byte[] source, byte[]... params)
        throws CryptoException
    {
        try
        {
            // Extra params are ignored, so the result depends on the source bytes alone.
            return this.arithmetic.encrypt(source);
        }
        catch (Exception exp)
        {
            // Any failure, checked or unchecked, is wrapped, so callers only handle
            // CryptoException, and the message carries the algorithm name.
            throw new CryptoException("The algorithm [" + name() + "] encrypt error.", exp);
        }
    }

    /**
     * <p>decrypt.</p>
     *
     * @param source an array of {@link byte} objects.
     * @param params a array of {@link byte} objects.
     * @return an array of {@link byte} objects.
     *
     * @throws com.huawei.corona.core.crypto.CryptoException if any.
     */
    @Override
    public byte[] decrypt(byte[] source, byte[]... params)
        throws CryptoException
    {
        // A digest cannot be reversed, so this always throws, and the exception is unchecked
        // rather than a CryptoException.
        throw new UnsupportedOperationException("The crypto algorithm [" + name() +
            "] doesn't support [decrypt] method.");
    }
}
