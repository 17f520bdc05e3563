/*
 * Base error code holding an int value and a description. ResultCodeProvider.newResultCode creates
 * instances, and the static valueOf and getFallback lookups delegate to the shared provider.
 */
package com.huawei.corona.core.error;

import com.huawei.corona.core.util.SafeStringBuilder;

/**
 * ResultCode的基类.<br/>
 */
public class ResultCode
        implements IResultCode
{

    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    private final int value;
    private final String description;

    protected ResultCode(int value, String description)
    {
        this.value = value;
        this.description = description;
    }

    public static ResultCode valueOf(int value)
    {
        return ResultCodeProvider.provider().getResultCode(value);
    }

    public static ResultCode valueOf(String value)
    {
        return ResultCodeProvider.provider().getResultCode(value);
    }

    public static ResultCode getFallback()
    {
        return ResultCodeProvider.provider().getFallbackResultCode();
    }

    /**
     * The description is ignored, so two codes of the same class with the same value are equal,
     * matching hashCode.
     */
    @Override
    public boolean equals(Object obj)
    {
        if( this == obj)
        {
            return true;
        }
        if( obj == null)
        {
            return false;
        }
        if( getClass() != obj.getClass())
        {
            return false;
        }
        ResultCode other = (ResultCode) obj;
        if( value != other.value)
        {
            return false;
        }
        return true;
    }

    @Override
    public final String getDescription()
    {
        return description;
    }

    @Override
    public int getIntValue()
    {
        return value;
    }

    /**
     * Decimal form of value; CoronaException uses it as its message prefix.
     */
    @Override
    public String getStrValue()
    {
        return String.valueOf(value);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + value;
        return result;
    }

    /**
     * Writes E, the string value, a colon and the description: value 1001 with "timeout" gives
     * "E1001:timeout", and a null description prints as null.
     */
    @Override
    public String toString()
    {
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.append("E").append(getStrValue());
        buffer.append(":").append(description);
        return buffer.toString();
    }

}
