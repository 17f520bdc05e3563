/*
 * Merges caller parameters with fallbacks slot by slot, so an absent or empty caller entry takes
 * the fallback at the same index.
 */
package com.huawei.corona.core.crypto.algorithm;

import org.apache.commons.lang3.ArrayUtils;

abstract class ParameterUtil
{
    public static final int PARAM_LEN = 2;
    
    public static final int SECRET_KEY_INDEX = 0;
    
    public static final int IV_PARAM_INDEX = 1;
    
    /**
     * Example with params {k} and fallback {f}: index 0 keeps k, and index 1 is past both arrays,
     * so it is null. With params {new byte[0]}, index 0 becomes f. Both arrays must be non-null.
     */
    private static byte[] assign(final byte[][] params, final byte[][] fallback, final int index)
    {
        byte[] result = null;
        if (params.length > index)
        {
            result = params[index];
        }
        
        if (ArrayUtils.isEmpty(result) && fallback.length > index)
        {
            return fallback[index];
        }
        
        return result;
    }
    
    public static byte[][] assign(final int length, final byte[][] params, final byte[][] fallback)
    {
        byte[][] temp = new byte[length][];
        for (int i = 0; i < temp.length; i++)
        {
            temp[i] = assign(params, fallback, i);
        }
        
        return temp;
    }
}
