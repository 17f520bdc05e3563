package com.huawei.corona.core.identifier;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 * The factory class for all id generator
 * 
 */
public abstract class IdGeneratorFactory {
    /**
     * The implementation is loaded once, when this class is initialized, and init() is not called
     * here. Until init() runs on the default factory, every placeholder is output as static text.
     */
    private static IdGeneratorFactory instance = createInstance();

    protected IdGeneratorFactory() {
        // Nothing to do
    }

    /**
     * Get an instance of {@link #IdGeneratorFactory()}.
     * 
     * @return IdGeneratorFactory instance
     */
    public static IdGeneratorFactory getInstance() {
        return instance;
    }

    /**
     * Create an instance of {@link #IdGeneratorFactory()}.
     * 
     * @return IdGeneratorFactory instance
     */
    private static IdGeneratorFactory createInstance() {
        // The default implementation is looked up by name in the impl subpackage of this package.
        ISingletonLoader<IdGeneratorFactory> loader = 
                new FastSingletonLoader<IdGeneratorFactory>(IdGeneratorFactory.class.getName(), 
                        new StringBuilder(IdGeneratorFactory.class.getPackage().getName()).append(".impl.DefaultIdGeneratorFactory").toString());
        return loader.load();
    }

    /**
     * Create id generator according to the generate rule
     * 
     * @param rule the rule by which the id will be generated
     * @return the id generator
     */
    public abstract IIdGenerator createIdGenerator(String rule);

    /**
     * Initiate the factory
     */
    public abstract void init();

}
