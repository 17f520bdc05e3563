// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * One KPI table cell: a number or a string.
 */
public final class TomValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Long number;

    private final String string;

    private TomValue(Long number, String string) {
        this.number = number;
        this.string = string;
    }

    /**
     * @param value the number
     * @return a numeric cell
     */
    public static TomValue nNumberInv(long value) {
        return new TomValue(value, null);
    }

    /**
     * @param value the text
     * @return a string cell
     */
    public static TomValue stringInv(String value) {
        return new TomValue(null, value);
    }

    @Override
    public String toString() {
        return number != null ? String.valueOf(number) : String.valueOf(string);
    }
}
