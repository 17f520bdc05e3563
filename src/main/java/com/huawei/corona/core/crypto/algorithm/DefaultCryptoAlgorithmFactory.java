/*
 * Default factory that resolves an algorithm name to a registered class and returns a new instance
 * of it on every getAlgorithm call. The registry is built once per factory by initAlgorithmTypes
 * and is only read afterwards. CryptoFacade then caches the returned instances per thread.
 */
package com.huawei.corona.core.crypto.algorithm;

import com.huawei.corona.core.crypto.CryptoAlgorithmFactory;
import com.huawei.corona.core.crypto.CryptoException;
import com.huawei.corona.core.crypto.ICryptoAlgorithm;

import java.util.HashMap;
import java.util.Map;

public class DefaultCryptoAlgorithmFactory extends CryptoAlgorithmFactory
{
    /**
     * Filled by an overridable method while this field initialiser runs, before any subclass
     * constructor body, so an override must not rely on subclass fields.
     */
    private final Map<String, Class<? extends ICryptoAlgorithm>> algorithmTypes = initAlgorithmTypes();

    protected DefaultCryptoAlgorithmFactory()
    {

    }

    protected Map<String, Class<? extends ICryptoAlgorithm>> initAlgorithmTypes()
    {
        Map<String, Class<? extends ICryptoAlgorithm>> map = new HashMap<String, Class<? extends ICryptoAlgorithm>>();
        map.put(CryptoAlgorithms.AES, AES.class);
        map.put(CryptoAlgorithms.DES_PKCS5PADDING, DESPKCS5Padding.class);
        map.put(CryptoAlgorithms.DES_NOPADDING, DESNopadding.class);
        map.put(CryptoAlgorithms.DES_ISO10126PADDING, DESISO10126Padding.class);
        map.put(CryptoAlgorithms.TRIPLE_DES_PKCS5PADDING, DESedePKCS5Padding.class);
        map.put(CryptoAlgorithms.TRIPLE_DES_NOPADDING, DESedeNopadding.class);
        map.put(CryptoAlgorithms.TRIPLE_DES_ISO10126PADDING, DESedeISO10126Padding.class);
        map.put(CryptoAlgorithms.BASE64, BASE64.class);
        map.put(CryptoAlgorithms.MD5, MD5.class);
        map.put(CryptoAlgorithms.SHA1, SHA1.class);
        map.put(CryptoAlgorithms.SHA256, SHA256.class);
        return map;
    }

    /**
     * Each call builds a fresh object through its public no-argument constructor; for example,
     * "SHA256" yields a new SHA256 with hex and UTF-8 transforms.
     */
    public ICryptoAlgorithm getAlgorithm(final String name) throws CryptoException
    {
        Class<? extends ICryptoAlgorithm> type = algorithmTypes.get(name);
        if (type == null)
        {
            throw new CryptoException(new StringBuilder().append("Unsupported crypto algorithm [").append(name)
                    .append("].").toString());
        }

        try
        {
            return type.newInstance();
        }
        catch (Exception e)
        {
            // Instantiation failures reuse the unsupported-name message but keep the cause
            // attached.
            throw new CryptoException(new StringBuilder().append("Unsupported crypto algorithm [").append(name)
                    .append("].").toString(), e);
        }
    }

    /**
     * Exact-key lookup, so null or a differently cased name returns false.
     */
    public boolean isSupported(String name)
    {
        return algorithmTypes.containsKey(name);
    }
}
