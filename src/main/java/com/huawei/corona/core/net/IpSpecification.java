package com.huawei.corona.core.net;

/**
 * The IP versions.
 */
public enum IpSpecification
{
    IPv6
}
