/*
 * Triple DES with PKCS5Padding, for example "DESede/CBC/PKCS5Padding" when an IV is given.
 */
package com.huawei.corona.core.crypto.algorithm;

public class DESedePKCS5Padding extends DESede
{
    protected String getPadding()
    {
        return "PKCS5Padding";
    }
}
