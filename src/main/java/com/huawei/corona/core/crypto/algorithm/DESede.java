/*
 * Fixes triple DES (DESede) with CBC when an IV is given and ECB otherwise, leaving padding to
 * subclasses. Its fallback is a 24-byte key, the full three-key length, with no IV entry.
 */
package com.huawei.corona.core.crypto.algorithm;

public abstract class DESede extends JceSymmetricCryptoAlgorithm
{
    protected String getAlgorithm()
    {
        return "DESede";
    }

    protected String getModeWithIV()
    {
        return "CBC";
    }

    protected String getModeWithoutIV()
    {
        return "ECB";
    }

    protected byte[][] getFallbackParams()
    {
        return new byte[][] { new byte[] { 'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E', 'C', 'H', 'A', 'N', 'G', 'E', 'M',
                'E', 'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E' } };
    }
}
