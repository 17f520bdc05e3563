/*
 * Adapts the AES arithmetic through SgpCryptoAlgorithm, by default rendering ciphertext as hex and
 * reading plaintext as UTF-8. The arithmetic's RAW constant is the only fallback parameter, so it
 * fills the key slot when no key is given; there is no IV fallback.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.transform.CharTransform;
import com.huawei.corona.core.crypto.transform.HexTransform;
import com.huawei.corona.core.crypto.transform.IStringTransform;

public class AES extends SgpCryptoAlgorithm
{
    public AES()
    {
        super(new HexTransform(), new CharTransform("UTF-8"), new com.huawei.sgp.security.arithmetics.AES(),
                com.huawei.sgp.security.arithmetics.AES.RAW);
    }

    public AES(final IStringTransform ciphertextTransform, final IStringTransform plaintextTransform)
    {
        super(ciphertextTransform, plaintextTransform, new com.huawei.sgp.security.arithmetics.AES(),
                com.huawei.sgp.security.arithmetics.AES.RAW);
    }
}
