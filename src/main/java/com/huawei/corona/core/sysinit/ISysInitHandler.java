package com.huawei.corona.core.sysinit;

/**
 * This interface can be implemented by user for user defined startup sequence
 */
public interface ISysInitHandler {

    /**
     * This method will be called after init all xml config, 
     * no other data are loaded, like config table, once table, and so on.
     */
    public void initWithConfOnly();

    /**
     * This method will be called after all data was loaded in sequence described in CommonAssembler
     */
    public void initWithFullData();

}
