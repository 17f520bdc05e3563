/*
 * Names accepted by DefaultCryptoAlgorithmFactory, each registered to one algorithm class there.
 * Matching is an exact, case-sensitive map lookup, so "DES_Nopadding" is found but "DES_NoPadding"
 * is not. The DESede variants use the TRIPLE_DES prefix.
 */
package com.huawei.corona.core.crypto.algorithm;

public abstract class CryptoAlgorithms
{
    public static final String MD5 = "MD5";
    
    public static final String SHA1 = "SHA1";

    public static final String SHA256 = "SHA256";

    public static final String DES_PKCS5PADDING = "DES_PKCS5Padding";

    public static final String DES_NOPADDING = "DES_Nopadding";

    public static final String DES_ISO10126PADDING = "DES_ISO10126Padding";

    public static final String TRIPLE_DES_PKCS5PADDING = "DESede_PKCS5Padding";

    public static final String TRIPLE_DES_NOPADDING = "DESede_Nopadding";

    public static final String TRIPLE_DES_ISO10126PADDING = "DESede_ISO10126Padding";

    public static final String AES = "AES";

    public static final String BASE64 = "BASE64";
}
