package com.huawei.corona.core.net;

/**
 * The IP versions, each with the length of its address in bytes.
 */
public enum IpSpecification
{
    IPv4(4),

    IPv6(16);

    private final int length;

    IpSpecification(int length)
    {
        this.length = length;
    }

    /**
     * The number of bytes in an address of this version.
     */
    public int getLength()
    {
        return length;
    }
}
