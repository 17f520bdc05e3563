/*
 * DES with PKCS5Padding, for example "DES/CBC/PKCS5Padding" when an IV is given.
 */
package com.huawei.corona.core.crypto.algorithm;

public class DESPKCS5Padding extends DES
{
    protected String getPadding()
    {
        return "PKCS5Padding";
    }
}
