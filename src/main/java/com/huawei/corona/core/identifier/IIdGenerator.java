package com.huawei.corona.core.identifier;

/**
 * The interface for all id generators
 * 
 *  
 */
public interface IIdGenerator {

    /**
     * Generate next id value.
     * 
     * @return next id value
     */
    String nextValue();

    /**
     * Add id element to be created so subclass have chance to manipulate the instance to
     * build id generator freely
     * 
     * @param idTokenizer the id element
     */
    void addTokenizer(IIdTokenizer idTokenizer);

}
