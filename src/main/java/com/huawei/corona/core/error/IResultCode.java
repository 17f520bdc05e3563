/*
 * Error code exposed as an integer, a string form and a description.
 */
package com.huawei.corona.core.error;

public interface IResultCode
{
    /**
     * 获得当前错误码的字符串描述
     */
    String getDescription();

    /**
     * 获得当前错误码的integer值
     */
    int getIntValue();

    /**
     * 获得当前错误码的字符串值
     */
    String getStrValue();

}
