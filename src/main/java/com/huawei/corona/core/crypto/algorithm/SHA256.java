/*
 * Passes hex as the ciphertext transform and UTF-8 as the plaintext transform to
 * SgpDigestAlgorithm, together with the SHA256 arithmetic; the second constructor takes
 * caller-chosen transforms instead.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.transform.CharTransform;
import com.huawei.corona.core.crypto.transform.HexTransform;
import com.huawei.corona.core.crypto.transform.IStringTransform;

public class SHA256 extends SgpDigestAlgorithm
{
    public SHA256()
    {
        super(new HexTransform(), new CharTransform("UTF-8"), new com.huawei.sgp.security.arithmetics.SHA256());
    }

    public SHA256(final IStringTransform ciphertextTransform, final IStringTransform plaintextTransform)
    {
        super(ciphertextTransform, plaintextTransform, new com.huawei.sgp.security.arithmetics.SHA256());
    }
}
