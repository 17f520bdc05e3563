/*
 * Fixes DES with CBC when an IV is given and ECB otherwise, plus a built-in 8-byte key for calls
 * without a key; padding is left to subclasses.
 */
package com.huawei.corona.core.crypto.algorithm;

public abstract class DES extends JceSymmetricCryptoAlgorithm
{
    protected byte[][] getFallbackParams()
    {
        return new byte[][] { new byte[] { 'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E' } };
    }

    protected String getAlgorithm()
    {
        return "DES";
    }

    protected String getModeWithIV()
    {
        return "CBC";
    }

    protected String getModeWithoutIV()
    {
        return "ECB";
    }
}
