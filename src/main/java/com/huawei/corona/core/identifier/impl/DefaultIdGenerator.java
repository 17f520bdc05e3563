package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.identifier.IIdGenerator;
import com.huawei.corona.core.identifier.IIdTokenizer;
import com.huawei.corona.core.util.SafeStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The default implement of IIdGenerator
 * 
 */
public class DefaultIdGenerator implements IIdGenerator {

    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    private final List<IIdTokenizer> tokenizers = new ArrayList<IIdTokenizer>();

    /**
     * The constructor
     */
    public DefaultIdGenerator() {
        // Nothing to do
    }

    @Override
    public void addTokenizer(IIdTokenizer tokenizer) {
        // Null tokenizers are dropped, which is how empty static segments between placeholders
        // disappear.
        if (tokenizer != null) {
            this.tokenizers.add(tokenizer);
        }
    }

    @Override
    public String nextValue() {
        StringBuilder sb = BUFFER.getClearBuffer();
        // Tokenizers append in the order they were added, which gives the order of the parts of
        // the id.
        for (IIdTokenizer tokenizer : tokenizers) {
            tokenizer.nextValue(sb);
        }

        return sb.toString();
    }
}
