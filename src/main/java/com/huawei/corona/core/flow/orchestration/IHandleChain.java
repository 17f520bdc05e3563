package com.huawei.corona.core.flow.orchestration;

import com.huawei.corona.core.flow.IFlowContext;

/**
 * Chain for handles. Each chain holds one handle and the next chains, which are
 * chosen by the exit type of the handle.
 * 
 * 
 * @param <T> the flow context
 */
public interface IHandleChain<T extends IFlowContext<T>> {

    /**
     * Check if the join port
     * 
     * @return true if it will wait for asynchronized result of the service
     *         invocation, otherwise return false
     */
    boolean isJoin();

    /**
     *Get the handle in the chain
     * 
     * @return the handle
     */
    IFlowHandle<T> getHandle();

    /**
     * Get the next chain
     * 
     * @param exitType the value of the exit type
     * @return return the next chain if it can be found, otherwise return null
     */
    IHandleChain<T> getNextChain(IHandleExitType exitType);

    /**
     * Add one next chain to the chain
     * 
     * @param exitType the value of the exit type
     * @param nextChain the next chain
     */
    void addNextChain(IHandleExitType exitType, IHandleChain<T> nextChain);
}
