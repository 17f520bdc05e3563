// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.codec;

import java.io.Serializable;

/**
 * An optional message field.
 *
 * @param <T> the value type
 */
public class OptField<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * @return whether the optional value is present
     */
    public boolean isNeeded() {
        return value != null;
    }
}
