/*
 * Supplies a constant identifier piece: each nextValue call appends the string given at
 * construction to the caller's buffer, unchanged.
 */
package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.identifier.IIdTokenizer;

public class StaticTokenizer implements IIdTokenizer {

    public static final String NAME = "static";

    private final String value;

    public StaticTokenizer(String value) {
        this.value = value;
    }

    @Override
    public void nextValue(StringBuilder buffer) {
        buffer.append(value);
    }
}
