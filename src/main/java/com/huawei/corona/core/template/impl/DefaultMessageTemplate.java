/*
 * Splits a template into literal tokens around the symbol once, at construction. Each toString
 * call then fills the gaps between tokens with the given variables. Both steps write into a
 * StringBuilder taken from a static SafeStringBuilder and cleared before use.
 */
package com.huawei.corona.core.template.impl;

import com.huawei.corona.core.template.MessageTemplate;
import com.huawei.corona.core.util.SafeStringBuilder;

public class DefaultMessageTemplate extends MessageTemplate
{   
    private static final String ENDIAN_SYMBOL = "\r";
    
    private static final int ENDIAN_SYMBOL_LEN = ENDIAN_SYMBOL.length();
    
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    
    private String[] tokens = null;
    
    protected DefaultMessageTemplate(String template, String symbol)
    {
        super(template, symbol);
        initTokens(template, symbol);
    }

    @Override
    public String toString(Object ... variables)
    {
        StringBuilder buffer = BUFFER.getClearBuffer();
        // Example with symbol "#": template "a#b#" gives tokens ["a","b",""], and
        // toString("x","y") appends a, x, b, y and "" to give "axby". Variable i is placed only
        // after token i and never after the last token, so extra variables are dropped and missing
        // ones leave tokens joined.
        for(int i = 0;i < tokens.length;i ++)
        {
            buffer.append(tokens[i]);
            if(i < variables.length 
                && i < tokens.length - 1)
            {
                buffer.append(variables[i]);
            }
        }
        
        return buffer.toString();
    }
    
    // The template is wrapped in end markers so that split keeps leading and trailing empty tokens.
    private void initTokens(String template, String symbol)
    {
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.append(ENDIAN_SYMBOL).append(template).append(ENDIAN_SYMBOL);
        // The symbol goes to String.split, so it is read as a regular expression.
        tokens = buffer.toString().split(symbol);
        // Strips the leading end marker added above from the first token.
        tokens[0] = tokens[0].substring(ENDIAN_SYMBOL_LEN);
        int end = tokens.length - 1;
        // Strips the trailing end marker from the last token, which may then be empty.
        tokens[end] = tokens[end].substring(0, tokens[end].length() - ENDIAN_SYMBOL_LEN);
    }
}
