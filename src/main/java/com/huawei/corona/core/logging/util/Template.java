/*
 * Splits a message template on a symbol once, then fills the gaps with variables. The text between
 * symbols is kept as tokens, and replace interleaves those tokens with the arguments in order.
 */
package com.huawei.corona.core.logging.util;

import com.huawei.corona.core.util.SafeStringBuilder;

class Template {

    /**
     * A carriage return is added to both ends before splitting so that String.split keeps a
     * trailing empty piece. For example, "a#" becomes ["a", ""] rather than ["a"], so its slot
     * survives.
     */
    private static final String ENDIAN_SYMBOL = "\r";

    private static final int ENDIAN_SYMBOL_LEN = ENDIAN_SYMBOL.length();

    /**
     * Both methods take their StringBuilder from this shared SafeStringBuilder through
     * getClearBuffer instead of allocating a new one.
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    private String[] tokens = null;

    public Template(String symbol, String template) {
        initTokens(symbol, template);
    }

    private void initTokens(String symbol, String template) {
        StringBuilder buffer = BUFFER.getClearBuffer();

        buffer.append(ENDIAN_SYMBOL).append(template).append(ENDIAN_SYMBOL);
        // String.split treats symbol as a regular expression.
        tokens = buffer.toString().split(symbol);

        tokens[0] = tokens[0].substring(ENDIAN_SYMBOL_LEN);
        int end = tokens.length - 1;
        tokens[end] = tokens[end].substring(0, tokens[end].length() - ENDIAN_SYMBOL_LEN);
    }

    public String replace(Object... variables) {
        StringBuilder buffer = BUFFER.getClearBuffer();

        for (int i = 0; i < tokens.length; i++) {
            buffer.append(tokens[i]);
            // Variable i goes after token i. Extra variables are ignored and missing ones leave
            // the gap empty: tokens ["a","b",""] with the single variable 1 give "a1b".
            if (i < variables.length && i < tokens.length - 1) {
                buffer.append(variables[i]);
            }
        }

        return buffer.toString();
    }
}
