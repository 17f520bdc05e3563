/*
 * Abstract registry that maps algorithm names to ICryptoAlgorithm instances. One process-wide
 * implementation is created during class initialisation and returned by factory(). It comes from
 * FastSingletonLoader, which is given this class's name and the class name of
 * DefaultCryptoAlgorithmFactory in the algorithm subpackage.
 */
package com.huawei.corona.core.crypto;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

public abstract class CryptoAlgorithmFactory
{
    private static CryptoAlgorithmFactory instance = newInstance();

    public static CryptoAlgorithmFactory factory()
    {
        return instance;
    }

    private static CryptoAlgorithmFactory newInstance()
    {
        ISingletonLoader<CryptoAlgorithmFactory> loader = new FastSingletonLoader<CryptoAlgorithmFactory>(
                CryptoAlgorithmFactory.class.getName(),
                CryptoAlgorithmFactory.class.getPackage().getName()
                        + ".algorithm.DefaultCryptoAlgorithmFactory");
        return loader.load();
    }

    protected CryptoAlgorithmFactory()
    {

    }

    public abstract boolean isSupported(String algorithmName);

    public abstract ICryptoAlgorithm getAlgorithm(final String algorithmName) throws CryptoException;
}
