/*
 * Inclusive range between two IP addresses. contains is true only when both bounds and the tested
 * address share one specification and min ≤ address ≤ max by compareTo.
 */
package com.huawei.corona.core.net.impl;

import com.huawei.corona.core.net.IIpAddress;

class IpAddressRange
{
    private IIpAddress min;

    private IIpAddress max;

    public IpAddressRange(IIpAddress min, IIpAddress max)
    {
        this.min = min;
        this.max = max;
    }

    public boolean contains(IIpAddress ipAddr)
    {
        if (min.getSpecification() == ipAddr.getSpecification() && max.getSpecification() == ipAddr.getSpecification())
        {
            return (min.compareTo(ipAddr) <= 0 && max.compareTo(ipAddr) >= 0);
        }
        else
        {
            return false;
        }
    }

    @Override
    public String toString()
    {
        return min + "~" + max;
    }
}
