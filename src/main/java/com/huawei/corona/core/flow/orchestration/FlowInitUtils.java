package com.huawei.corona.core.flow.orchestration;

import com.huawei.corona.core.flow.IFlowContext;

/**
 * Some methods for initializing flow handles
 * 
 * 
 */
public abstract class FlowInitUtils {

    /**
     * Set the direction of the handles
     * 
     * @param current the current chain
     * @param normal the next chain of the current chain when it exits with the
     *            status of normal
     * @param exception the next chain of the current chain when it exits with
     *            the status of exception
     */
    public static <T extends IFlowContext<T>> void addNextChains(IHandleChain<T> current, IHandleChain<T> normal,
                    IHandleChain<T> exception) {
        // addNextChain skips null targets, so passing null for a branch makes that exit type end
        // the flow.
        current.addNextChain(DefaultHandleExitType.NORMAL, normal);
        current.addNextChain(DefaultHandleExitType.EXCEPTION, exception);
    }

    /**
     * 
     * Set the direction of the request handles
     * 
     * @param current the current chain
     * @param normal the next chain of the current chain when it exits with the
     *            status of normal
     * @param join the next chain of the current chain when it needs asynchronized
     *             result of service invocation
     * @param exception the next chain of the current chain when it exits with
     *            the status of exception
     */
    public static <T extends IFlowContext<T>> void addReqNextChains(IHandleChain<T> current, IHandleChain<T> normal,
                    IHandleChain<T> join, IHandleChain<T> exception) {
        current.addNextChain(DefaultHandleExitType.NORMAL, normal);
        // The engine pauses at the NEED_JOIN target only if that chain's isJoin returns true.
        // Otherwise the target runs at once like any other branch.
        current.addNextChain(DefaultHandleExitType.NEED_JOIN, join);
        current.addNextChain(DefaultHandleExitType.EXCEPTION, exception);
    }

    /**
     * 
     * Set the direction of the response handles
     * 
     * @param current the current chain
     * @param normal the next chain of the current chain when it exits with the
     *            status of normal
     * @param overdue the next chain of the current chain when the service's 
     *                response is overdue
     * @param exception the next chain of the current chain when it exits with
     *            the status of exception
     */
    public static <T extends IFlowContext<T>> void addRspNextChains(IHandleChain<T> current, IHandleChain<T> normal,
                    IHandleChain<T> overdue, IHandleChain<T> exception) {
        current.addNextChain(DefaultHandleExitType.NORMAL, normal);
        // Any exit type not registered here, including NEED_JOIN, ends the flow after a response
        // handle.
        current.addNextChain(DefaultHandleExitType.OVERDUE, overdue);
        current.addNextChain(DefaultHandleExitType.EXCEPTION, exception);
    }
}
