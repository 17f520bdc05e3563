package com.huawei.corona.core.flow.orchestration;

/**
 * The engine will go to next chain according to the exit type of the handle .
 * The exit type is set to the flow context so that other handles can access it.
 * 
 * 
 */
public interface IHandleExitType {

    /**
     * get the value of the exit type
     * 
     * @return the value of the exit type
     */
    String getValue();
}
