/*
 * Gives each thread its own reusable StringBuilder per instance, created on first use with the
 * configured capacity; getClearBuffer empties it before handing it back.
 */
package com.huawei.corona.core.util;

/**
 * <p>封装线程安全的StringBuilder
 */
public class SafeStringBuilder {
    private static final int DEFAULT_CAPACITY = 16;

    private final ThreadLocal<StringBuilder> delegatee = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            // Runs lazily on a thread's first get, after the constructor has run, so the capacity
            // field declared below is already assigned.
            return new StringBuilder(capacity);
        }
    };

    private final int capacity;

    public SafeStringBuilder(int capacity) {
        this.capacity = capacity;
    }

    public SafeStringBuilder() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * The same builder comes back on every call from this thread, so a caller must be finished
     * with its text before the next call empties it.
     */
    public StringBuilder getClearBuffer() {
        StringBuilder buffer = getBuffer();
        buffer.setLength(0);
        return buffer;
    }

    public StringBuilder getBuffer() {
        return delegatee.get();
    }

    public void clearBuffer() {
        getClearBuffer();
    }
}
