package com.huawei.corona.core.net;

/**
 * An IP address of one specification.
 * <p>
 * Addresses are ordered by specification first and then by their numeric value, so comparing
 * addresses of two specifications never fails.
 */
public interface IIpAddress
    extends Comparable<IIpAddress>
{
    IpSpecification getSpecification();

    /**
     * The bytes of the address, most significant first. Each call returns a new copy.
     */
    byte[] getAddress();
}
