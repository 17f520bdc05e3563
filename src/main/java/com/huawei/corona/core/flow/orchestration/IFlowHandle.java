package com.huawei.corona.core.flow.orchestration;

import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.sgp.core.sbb.Event;

/**
 * The interface for all handles
 * 
 * 
 * @param <T> the flow context
 */
public interface IFlowHandle<T extends IFlowContext<T>> {

    /**
     * Execute the handle
     * 
     * @param flowContext the flow context
     * @param event the event
     * @return the flow context
     */
    T execute(T flowContext, Event event);

    /**
     * Get the engine from which the handle will get its sbb
     * 
     * @return the engine
     */
    IHandleEngine<T> getEngine();

}
