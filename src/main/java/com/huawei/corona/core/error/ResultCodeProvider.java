/*
 * Abstract lookup of ResultCode values by int or string, plus a fallback code. One shared instance
 * is loaded at class initialisation by FastSingletonLoader, whose default class is
 * impl.DefaultResultCodeProvider under this package.
 */
package com.huawei.corona.core.error;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;

public abstract class ResultCodeProvider {

    private static ResultCodeProvider instance = newInstance();


    protected ResultCodeProvider() {
    }


    static ResultCodeProvider provider() {
        return instance;
    }

    private static ResultCodeProvider newInstance() {
        String provider_className = ResultCodeProvider.class.getPackage().getName() + ".impl.DefaultResultCodeProvider";
        FastSingletonLoader<ResultCodeProvider> loader = new FastSingletonLoader<ResultCodeProvider>(ResultCodeProvider.class.getName(), provider_className);
        return loader.load();
    }


    /**
     * Gives subclasses in other packages, such as the impl one, a way to reach ResultCode's
     * protected constructor.
     */
    protected ResultCode newResultCode(int value, String description) {
        return new ResultCode(value, description);
    }

    protected abstract ResultCode getResultCode(int value);

    protected abstract ResultCode getResultCode(String value);
    
    protected abstract ResultCode getFallbackResultCode();

}
