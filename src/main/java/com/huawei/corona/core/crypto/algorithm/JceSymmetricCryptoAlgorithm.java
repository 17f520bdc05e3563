/*
 * Builds JCE transformations of the form algorithm/mode/padding from subclass hooks and picks one
 * per call: the IV mode when an IV is supplied, otherwise the mode without IV. Missing parameters
 * are filled from the subclass's fallback array through ParameterUtil, with the key at index 0 and
 * the IV at index 1.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.transform.CharTransform;
import com.huawei.corona.core.crypto.transform.HexTransform;
import com.huawei.corona.core.crypto.transform.IStringTransform;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.ArrayUtils;

public abstract class JceSymmetricCryptoAlgorithm extends JceCryptoAlgorithm
{
    private final String transWithIV;

    private final String transWithoutIV;

    public JceSymmetricCryptoAlgorithm()
    {
        this(new HexTransform(), new CharTransform("UTF-8"));
    }

    public JceSymmetricCryptoAlgorithm(IStringTransform ciphertextTransform, IStringTransform plaintextTransform)
    {
        super(ciphertextTransform, plaintextTransform);
        // The hooks are called from the constructor, before subclass fields are set, so they must
        // return constants. For example, DESedePKCS5Padding gives "DESede/CBC/PKCS5Padding" here
        // and "DESede/ECB/PKCS5Padding" below.
        this.transWithIV = new StringBuilder().append(this.getAlgorithm()).append("/").append(this.getModeWithIV())
                .append("/").append(this.getPadding()).toString();
        this.transWithoutIV = new StringBuilder().append(this.getAlgorithm()).append("/").append(this.getModeWithoutIV())
                .append("/").append(this.getPadding()).toString();
    }

    protected abstract String getAlgorithm();

    protected abstract String getPadding();

    protected abstract String getModeWithIV();

    protected abstract String getModeWithoutIV();

    protected abstract byte[][] getFallbackParams();

    protected Cipher getCipher(int opmode, byte[][] params) throws GeneralSecurityException 
    {
        // With params {key} and the DES fallback {8-byte key}, the result is {key, null}, so ECB
        // is used. An empty key array is replaced by the fallback key.
        params = ParameterUtil.assign(ParameterUtil.PARAM_LEN, params, this.getFallbackParams());
        SecretKeySpec keySpec = new SecretKeySpec(params[ParameterUtil.SECRET_KEY_INDEX], this.getAlgorithm());
        Cipher cipher;
        if (ArrayUtils.isEmpty(params[ParameterUtil.IV_PARAM_INDEX]))
        {
            cipher = Cipher.getInstance(this.transWithoutIV);
            cipher.init(opmode, keySpec);
        }
        else
        {
            IvParameterSpec ivSpec = new IvParameterSpec(params[ParameterUtil.IV_PARAM_INDEX]);
            cipher = Cipher.getInstance(this.transWithIV);
            cipher.init(opmode, keySpec, ivSpec);
        }

        return cipher;
    }
}
