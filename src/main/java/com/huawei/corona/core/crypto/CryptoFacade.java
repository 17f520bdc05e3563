/*
 * Static entry points that encrypt or decrypt strings or bytes by algorithm name. Each call
 * fetches an ICryptoAlgorithm from a per-thread cache and asks CryptoAlgorithmFactory.factory()
 * only on a thread's first use of a name. As a result, cached algorithm instances are not shared
 * between threads.
 */
package com.huawei.corona.core.crypto;

import java.util.HashMap;
import java.util.Map;

public final class CryptoFacade
{
    /**
     * One map per thread, keyed by algorithm name. It gains one entry per distinct successful name
     * and is never cleared here.
     */
    private static ThreadLocal<Map<String, ICryptoAlgorithm>> cache = new ThreadLocal<Map<String, ICryptoAlgorithm>>()
    {
        protected Map<String, ICryptoAlgorithm> initialValue()
        {
            return new HashMap<String, ICryptoAlgorithm>();
        };
    };

    private CryptoFacade()
    {

    }

    /**
     * params pass through unchanged; the symmetric algorithms in this package read a key from the
     * first entry and an IV from the second.
     */
    public static byte[] encrypt(final String cryptoAlgorithmName, final byte[] source, final byte[]... params)
            throws CryptoException
    {
        ICryptoAlgorithm algorithm = getAlgorithm(cryptoAlgorithmName);
        return algorithm.encrypt(source, params);
    }

    public static byte[] decrypt(final String cryptoAlgorithmName, final byte[] source, final byte[]... params)
            throws CryptoException
    {
        ICryptoAlgorithm algorithm = getAlgorithm(cryptoAlgorithmName);
        return algorithm.decrypt(source, params);
    }

    public static String encrypt(final String cryptoAlgorithmName, final String source, final byte[]... params)
            throws CryptoException
    {
        ICryptoAlgorithm algorithm = getAlgorithm(cryptoAlgorithmName);
        return algorithm.encrypt(source, params);
    }

    public static String decrypt(final String cryptoAlgorithmName, final String source, final byte[]... params)
            throws CryptoException
    {
        ICryptoAlgorithm algorithm = getAlgorithm(cryptoAlgorithmName);
        return algorithm.decrypt(source, params);
    }

    /**
     * Asks the factory directly, without reading or filling the cache.
     */
    public static boolean isSupportedAlgorithm(final String algorithmName)
    {
        return CryptoAlgorithmFactory.factory().isSupported(algorithmName);
    }

    private static ICryptoAlgorithm getAlgorithm(final String name) throws CryptoException
    {
        ICryptoAlgorithm algorithm = cache.get().get(name);
        // For an unsupported name the factory throws CryptoException, so nothing is cached and the
        // next call asks again.
        if (algorithm == null)
        {
            algorithm = CryptoAlgorithmFactory.factory().getAlgorithm(name);
            cache.get().put(name, algorithm);
        }

        return algorithm;
    }
}
