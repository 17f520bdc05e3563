package com.huawei.corona.core.flow;

import com.huawei.corona.core.flow.orchestration.DefaultHandleExitType;
import com.huawei.corona.core.flow.orchestration.IHandleChain;
import com.huawei.corona.core.flow.orchestration.IHandleExitType;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Basic implementation of a flow context.
 * 
 */
public class BaseFlowContext<T extends BaseFlowContext<T>> implements IFlowContext<T> {
    /**
     * Subclasses must keep a public no-args constructor, because AbstractFlowSbb.createContext
     * instantiates contexts by reflection. The flow id stays 0 until set.
     */
    private int flowId;

    /**
     * Filled from the incoming event, or from the OTP header for V2 events, when the context is
     * created.
     */
    private short priority;

    private IHandleChain<T> chain;

    /**
     * Starts as NORMAL, so a flow whose handlers never set an exit type reports a normal exit.
     */
    private IHandleExitType handleExitType = DefaultHandleExitType.NORMAL;

    private String traceUniqueId;

    /**
     * get handle chain
     */
    public IHandleChain<T> getChain() {
        return chain;
    }

    /**
     * set handle chain
     */
    public void setChain(IHandleChain<T> chain) {
        this.chain = chain;
    }

    /**
     * get handle exit type
     */
    public IHandleExitType getHandleExitType() {
        return handleExitType;
    }

    /**
     * set handle exit type
     */
    public void setHandleExitType(IHandleExitType handleExitType) {
        this.handleExitType = handleExitType;
    }

    /**
     * get flow id
     */
    public int getFlowId() {
        return flowId;
    }

    /**
     * set flow id
     */
    public void setFlowId(int flowId) {
        this.flowId = flowId;
    }

    /**
     * get priority
     */
    public short getPriority() {
        return priority;
    }

    /**
     * set priority
     */
    public void setPriority(short priority) {
        this.priority = priority;
    }

    /**
     * Gets the traceUniqueId
     * 
     * @return the traceUniqueId
     */
    public String getTraceUniqueId() {
        return traceUniqueId;
    }

    /**
     * Sets the traceUniqueId to the given <code>traceUniqueId</code> value.
     * 
     * @param traceUniqueId The traceUniqueId to set
     */
    public void setTraceUniqueId(String traceUniqueId) {
        this.traceUniqueId = traceUniqueId;
    }

    @Override
    public String toString() {
        // Reflection prints every field, including the chain, through its own toString.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
