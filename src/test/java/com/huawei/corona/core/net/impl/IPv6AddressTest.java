/*
 * Checks the text form of IPv6Address and inclusive membership in IpAddressRange, building each
 * address from the 16 bytes that InetAddress parses.
 */
package com.huawei.corona.core.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.Test;

/**
 * IPv6 text form and ranges.
 */
public class IPv6AddressTest {
    private static IPv6Address address(String text) throws Exception {
        // For a literal, getByName parses the text without a name lookup, and getAddress returns
        // the raw bytes the constructor takes.
        return new IPv6Address(InetAddress.getByName(text).getAddress());
    }

    @Test
    public void textFormCompressesLongestZeroRun() throws Exception {
        // Hex digits are printed in upper case with leading zeros dropped, and the run of six zero
        // groups is replaced by "::".
        assertEquals("2001:DB8::1", address("2001:0db8:0:0:0:0:0:1").toString());
        assertEquals("FE80::", address("fe80::").toString());
        assertEquals("::1", address("::1").toString());
    }

    @Test
    public void rangeContainsBoundsAndRejectsOutside() throws Exception {
        // Both bounds are inside the range; ::100 is one past ::ff and falls outside.
        IpAddressRange range = new IpAddressRange(address("::1"), address("::ff"));
        assertTrue(range.contains(address("::1")));
        assertTrue(range.contains(address("::80")));
        assertTrue(range.contains(address("::ff")));
        assertFalse(range.contains(address("::100")));
    }
}
