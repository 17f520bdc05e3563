/*
 * Wraps the BASE64 arithmetic through SgpCryptoAlgorithm with hex ciphertext and UTF-8 plaintext
 * by default. It gives no fallback parameters, so a missing key or IV reaches the arithmetic as
 * null.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.transform.CharTransform;
import com.huawei.corona.core.crypto.transform.HexTransform;
import com.huawei.corona.core.crypto.transform.IStringTransform;

public class BASE64 extends SgpCryptoAlgorithm
{
    public BASE64()
    {
        super(new HexTransform(), new CharTransform("UTF-8"), new com.huawei.sgp.security.arithmetics.BASE64());
    }

    public BASE64(final IStringTransform ciphertextTransform, final IStringTransform plaintextTransform)
    {
        super(ciphertextTransform, plaintextTransform, new com.huawei.sgp.security.arithmetics.BASE64());
    }
}
