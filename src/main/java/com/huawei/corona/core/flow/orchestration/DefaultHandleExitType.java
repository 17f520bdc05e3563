package com.huawei.corona.core.flow.orchestration;

/**
 * The exit types a handle can leave with. FlowInitUtils registers the next chain for each of them.
 * 
 * 
 */
public enum DefaultHandleExitType implements IHandleExitType {
    /**
     * The handle finished normally. This is the exit type a new context starts with.
     */
    NORMAL,

    /**
     * The handle failed.
     */
    EXCEPTION,

    /**
     * The handle started a service call and the flow has to wait for its result.
     */
    NEED_JOIN,

    /**
     * The response of the service came too late.
     */
    OVERDUE;

    /**
     * The value is the constant's name.
     */
    @Override
    public String getValue() {
        return name();
    }
}
