/*
 * Checked exception that carries an IResultCode and the values that fill its description. The
 * message is built before the fields are set. It is the code's string value, then ": " and the
 * description with %1, %2 and so on replaced, or the string value alone when the description is
 * null.
 */
package com.huawei.corona.core.error;

import com.huawei.corona.core.util.SafeStringBuilder;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 自定义异常类.
 */
public class CoronaException
        extends Exception
{

    private static final long serialVersionUID = 1L;
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    /**
     * Transient, so it is null after deserialization while the message string survives.
     */
    private transient IResultCode resultCode = null;
    private Object[] variables = ArrayUtils.EMPTY_OBJECT_ARRAY;

    public CoronaException(IResultCode resultCode, Object... variables)
    {
        super(buildMessage(resultCode, variables));
        this.resultCode = resultCode;
        this.variables = variables;
    }

    public CoronaException(IResultCode resultCode, Throwable cause, Object... variables)
    {
        super(buildMessage(resultCode, variables), cause);
        this.resultCode = resultCode;
        this.variables = variables;
    }

    /**
     * Replaces the first occurrence of each %n with the n-th variable, writing null as an empty
     * string, and stops at the first n with no placeholder. For example, "node %1 of %2" with 7
     * and "SO" gives "node 7 of SO".
     */
    public static String toString(String template, Object... variables)
    {
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.append(template);

        if( variables != null)
        {
            for(int i = 0;i < variables.length;i++)
            {
                String symbol = new StringBuilder("%").append((i + 1)).toString();
                int index = buffer.indexOf(symbol);
                if( index < 0)
                {
                    break;
                }
                buffer.replace(index, index + symbol.length(), (variables[i] == null ? "" : String.valueOf(variables[i])));
            }
        }
        return buffer.toString();
    }

    private static String buildMessage(IResultCode resultCode, Object[] variables)
    {
        if( resultCode.getDescription() != null)
        {
            StringBuilder buffer = new StringBuilder(resultCode.getStrValue());
            buffer.append(": ");
            buffer.append(toString(resultCode.getDescription(), variables));
            return buffer.toString();
        }
        return resultCode.getStrValue();
    }

    public IResultCode getResultCode()
    {
        return resultCode;
    }

    public Object[] getVariables()
    {
        return variables;
    }

}
