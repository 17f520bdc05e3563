/*
 * DES without padding, so input must be a whole number of 8-byte blocks.
 */
package com.huawei.corona.core.crypto.algorithm;

public class DESNopadding extends DES
{
    protected String getPadding()
    {
        return "Nopadding";
    }
}
