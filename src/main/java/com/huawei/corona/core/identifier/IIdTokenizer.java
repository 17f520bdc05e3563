package com.huawei.corona.core.identifier;

/**
 * The interface for every Id element
 * 
 *  
 */
public interface IIdTokenizer {
    /**
     * Append the next value of this element to the buffer
     * 
     * @param sb StringBuilder;
     */
    void nextValue(StringBuilder sb);
}
