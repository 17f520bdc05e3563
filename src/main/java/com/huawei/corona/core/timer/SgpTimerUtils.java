/*
 * Converts a timeout to ticks at ten per second, for example 3 to 30.
 */
package com.huawei.corona.core.timer;

public abstract class SgpTimerUtils
{
    public static final int TICKS_PER_SECOND = 10;
    
    public static int transformPeriod(int timeout)
    {
        int period = TICKS_PER_SECOND * timeout;
        // Catches a negative input or int overflow that wraps negative, such as 300000000 times
        // 10.
        if(period < 0)
        {
            period = Integer.MAX_VALUE;
        }
        
        return period;
    }
}
