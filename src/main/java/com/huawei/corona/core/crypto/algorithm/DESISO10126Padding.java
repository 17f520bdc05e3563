/*
 * DES with ISO10126Padding, for example "DES/ECB/ISO10126Padding" without an IV.
 */
package com.huawei.corona.core.crypto.algorithm;

public class DESISO10126Padding extends DES
{
    protected String getPadding()
    {
        return "ISO10126Padding";
    }
}
