/*
 * Triple DES without padding, so input must be a whole number of 8-byte blocks.
 */
package com.huawei.corona.core.crypto.algorithm;

public class DESedeNopadding extends DESede
{
    protected String getPadding()
    {
        return "Nopadding";
    }
}
