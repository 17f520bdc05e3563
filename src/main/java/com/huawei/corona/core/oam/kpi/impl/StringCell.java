/*
 * Cell holding a string that accepts only String updates and ignores other values; reset keeps the
 * text, and query wraps it with stringInv.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.corona.core.oam.kpi.IKpiCell;

public class StringCell implements IKpiCell {
    private String str;

    public StringCell(String str) {
        this.str = str;
    }

    /**
     * Built this way, the text stays null until a String update arrives.
     */
    public StringCell() {
    }

    @Override
    public void update(Object value) {
        if (value instanceof String) {
            this.str = (String) value;
        }
    }

    @Override
    public TomValue query() {
        return TomValue.stringInv(this.str);
    }

    @Override
    public void reset() {
    }
}
