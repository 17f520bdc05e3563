package com.huawei.corona.core.flow.orchestration;

import com.huawei.corona.core.flow.IFlowContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The default implement of the handle chain interface
 * 
 * 
 * @param <T> the flow context
 */
public class DefaultHandleChain<T extends IFlowContext<T>> implements IHandleChain<T> {
    // The flag which indicate if handles ahead need wait for result of
    // asynchronized service
    private boolean join = false;

    // The handle in the chain
    private IFlowHandle<T> handle = null;

    // The next chains
    private Map<IHandleExitType, IHandleChain<T>> chains = new HashMap<IHandleExitType, IHandleChain<T>>();

    /**
     * The constructor
     * 
     * @param handle the handle in the chain
     */
    public DefaultHandleChain(IFlowHandle<T> handle) {
        this.handle = handle;
    }

    /**
     * The constructor
     * 
     * @param handle the handle in the chain
     * @param join flag which indicate if wait for result of asynchronized
     *            service
     */
    public DefaultHandleChain(IFlowHandle<T> handle, boolean join) {
        this(handle);
        // The single-argument constructor leaves join false.
        this.join = join;
    }

    @Override
    public boolean isJoin() {
        return join;
    }

    @Override
    public IFlowHandle<T> getHandle() {
        return handle;
    }

    @Override
    public IHandleChain<T> getNextChain(IHandleExitType exitType) {
        return chains.get(exitType);
    }

    @Override
    public void addNextChain(IHandleExitType exitType, IHandleChain<T> chain) {
        // A null exit type or chain is ignored, so that branch stays unmapped and the flow ends
        // there. A second chain for the same exit type replaces the first.
        if (exitType != null && chain != null) {
            this.chains.put(exitType, chain);
        }
    }

    @Override
    public String toString() {
        // Log output shows the handle's class name rather than the chain's default identity text.
        if (handle != null) {
            return handle.getClass().getName();
        } else {
            return super.toString();
        }
    }
}
