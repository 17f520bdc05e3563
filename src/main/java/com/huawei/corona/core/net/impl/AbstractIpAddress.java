package com.huawei.corona.core.net.impl;

import com.huawei.corona.core.net.IIpAddress;
import com.huawei.corona.core.net.IpSpecification;

import java.util.Arrays;

/**
 * Holds the bytes of an address and its canonical text, which subclasses build in initFormal.
 */
public abstract class AbstractIpAddress
    implements IIpAddress
{
    private final byte[] address;

    private final String formal;

    protected AbstractIpAddress(byte[] address)
    {
        this(address, null);
    }

    /**
     * The bytes are copied. The original text, which IPv6Address(byte[], String) passes, is not
     * kept: nothing reads it.
     */
    protected AbstractIpAddress(byte[] address, String original)
    {
        this.address = address.clone();
        this.formal = initFormal(this.address);
    }

    /**
     * Builds the canonical text of the address. It runs inside the constructor, before the
     * subclass's own fields are set, and must not change the bytes it is given.
     */
    protected abstract String initFormal(byte[] address);

    @Override
    public abstract IpSpecification getSpecification();

    @Override
    public byte[] getAddress()
    {
        return address.clone();
    }

    protected static int toUnsigned(byte value)
    {
        return value & 0xFF;
    }

    /**
     * Specification first, then the bytes as unsigned values from the first one, then the length.
     */
    @Override
    public int compareTo(IIpAddress other)
    {
        int result = getSpecification().compareTo(other.getSpecification());
        if (result != 0)
        {
            return result;
        }

        byte[] otherAddress = other.getAddress();
        int length = Math.min(address.length, otherAddress.length);
        for (int i = 0; i < length; i++)
        {
            result = toUnsigned(address[i]) - toUnsigned(otherAddress[i]);
            if (result != 0)
            {
                return result;
            }
        }

        return address.length - otherAddress.length;
    }

    @Override
    public int hashCode()
    {
        return 31 * getSpecification().hashCode() + Arrays.hashCode(address);
    }

    /**
     * Equal when the specification and the bytes are equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof AbstractIpAddress))
        {
            return false;
        }
        AbstractIpAddress other = (AbstractIpAddress) obj;
        return getSpecification() == other.getSpecification() && Arrays.equals(address, other.address);
    }

    /**
     * The canonical text.
     */
    @Override
    public String toString()
    {
        return formal;
    }
}
