/*
 * Triple DES with ISO10126Padding, for example "DESede/ECB/ISO10126Padding" without an IV.
 */
package com.huawei.corona.core.crypto.algorithm;

public class DESedeISO10126Padding extends DESede
{
    protected String getPadding()
    {
        return "ISO10126Padding";
    }
}
