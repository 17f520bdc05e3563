package com.huawei.corona.core.flow.orchestration;

import com.huawei.corona.core.flow.AbstractFlowSbb;
import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.sgp.core.sbb.Event;

/**
 * The engine of executing handles
 * The correct flow id must be specified before executing any chain
 * 
 * 
 * @param <T> the flow context
 */
public interface IHandleEngine<T extends IFlowContext<T>> {
    
    /**
     * Add one flow chain
     * 
     * @param flowId the flow id
     * @param chain the chain
     */
    void addHeadChain(int flowId, IHandleChain<T> chain);

    /**
     * get the flow chain according to the flow id
     * 
     * @param flowId the flow id
     * @return the chain, null is returned if flow can not be found
     */
    IHandleChain<T> getHeadChain(int flowId);

    /**
     * Get the SBB that the engine belongs to
     * 
     * @return the SBB
     */
    AbstractFlowSbb<T> getSbb();

    /**
     * Execute the head chain of the specified flow id in the engine
     * 
     * @param flowId the flow id
     * @param context the flow context
     * @param event the event
     */
    void execute(int flowId, T context, Event event);
    
    /**
     * Execute the current chain in the context.
     * 
     * @param context the flow context
     * @param event the event
     */
    void execute(T context, Event event);
}
