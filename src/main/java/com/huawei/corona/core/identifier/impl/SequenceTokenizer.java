package com.huawei.corona.core.identifier.impl;

import com.huawei.corona.core.identifier.IIdTokenizer;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * This tokenizer will generate a sequence value. If there is not parameter, or the parameter is not a integer, then a default size(5)
 * will be used. Otherwise, the parameter decides the size of the value. If the created value is longer than the size,
 * only its last digits are kept. If the value is shorter, then well formatted with leading zeros.
 * 
 * For example, <code>new SequenceTokenizer(10)</code> will produce 0000000000, further 0000000001, etc. NOTICE the sequence value will
 * be reset to 0 after it reaches Integer.MAX_VALUE. So be sure that the size is equal to or larger than length of 
 * Integer.MAX_VALUE.toString().length().
 * </p>
 * 

 */
public class SequenceTokenizer implements IIdTokenizer {
    /**
     * This tokenizer's name
     */
    public static final String NAME = "sequence";
    
    private static final int DEFAULT_SIZE = 5;
    
    private final int size;

    /**
     * All threads using this instance share the counter, and each instance starts from 0 on its
     * own.
     */
    private final AtomicInteger seed = new AtomicInteger();

    /**
     * Generate sequence based on given length.
     * 
     * @param size length of id element
     */
    public SequenceTokenizer(int size) {
        this.size = size;
    }
    
    /**
     * Generate sequence based on given length.
     * 
     * @param size length of id element
     */
    public SequenceTokenizer(String... size) {
        this.size = this.initSize(size);
    }
    

    @Override
    public void nextValue(StringBuilder sb) {
        // Masking clears the sign bit once the int overflows, so the value wraps from
        // Integer.MAX_VALUE back to 0 instead of going negative.
        int value = seed.getAndIncrement() & Integer.MAX_VALUE;
        String str = String.valueOf(value);
        int len = str.length();

        // With size 5, 42 becomes 00042 and 1234567 becomes 34567, so a value repeats after 100000
        // calls.
        if (len < size) {
            str = StringUtils.leftPad(str, size, '0');
        } else if (len > size) {
            str = str.substring(len - size, len);
        }
        
        sb.append(str);
    }

    private int initSize(String[] size) {
        if (ArrayUtils.isEmpty(size)) {
            return DEFAULT_SIZE;
        }
        
        try {
            // Only the first parameter is read, and non-numeric text falls back to the default of
            // 5.
            return Integer.parseInt(size[0]);
        } catch (NumberFormatException e) {
            return DEFAULT_SIZE;
        }
    }
}
