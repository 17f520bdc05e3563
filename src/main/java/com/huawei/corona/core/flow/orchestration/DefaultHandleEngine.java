package com.huawei.corona.core.flow.orchestration;

import com.huawei.corona.core.flow.AbstractFlowSbb;
import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.sbb.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * The default implement of handle engine
 * 
 * 
 * @param <T> the flow context
 */
public class DefaultHandleEngine<T extends IFlowContext<T>> implements IHandleEngine<T> {
    /**
     * The SBB
     */
    private final AbstractFlowSbb<T> sbb;

    /**
     * The head chains. According to the flow id, the engine can find the
     * appropriate chain for specified flow.
     */
    private final Map<Integer, IHandleChain<T>> headChains = new HashMap<Integer, IHandleChain<T>>();

    /**
     * The constructor
     * 
     * @param sbb The SBB
     */
    public DefaultHandleEngine(AbstractFlowSbb<T> sbb) {
        this.sbb = sbb;
    }

    /**
     * Add one of the head chain. The chain is ignored if it is null
     * 
     * @param flowId the flow id
     * @param chain the chain
     */
    @Override
    public void addHeadChain(int flowId, IHandleChain<T> chain) {
        if (chain != null) {
            // A later chain for the same flow id replaces the earlier one. A null chain leaves any
            // existing entry in place.
            this.headChains.put(flowId, chain);
        }
    }

    /**
     * Get the chain by flow id
     * 
     * @param flowId the flow id
     * @return the chain
     */
    @Override
    public IHandleChain<T> getHeadChain(int flowId) {
        return headChains.get(flowId);
    }

    @Override
    public AbstractFlowSbb<T> getSbb() {
        return sbb;
    }

    @Override
    public void execute(int flowId, T context, Event event) {
        // Flow id zero is rejected. The event is only logged, and the context is not changed, not
        // even its flow id.
        if (flowId == 0) {
            sbb.getDebugLogger().debug(DebugType.DFT_MSG_RECV, DefaultHandleEngine.class.getName(),
                            context.getTraceUniqueId(), "The flow id", flowId, "is invalid, related event is", event);
            return;
        }
        // An unknown flow id gives a null chain, which the loop treats as a flow that has already
        // finished. The flow id is still recorded on the context.
        IHandleChain<T> chain = this.getHeadChain(flowId);
        context.setFlowId(flowId);
        this.execute(chain, context, event);
    }

    @Override
    public void execute(T context, Event event) {
        // This resumes from the chain stored on the context, for example after a stop at a join
        // chain. A null chain does nothing.
        this.execute(context.getChain(), context, event);
    }

    /**
     * Execute handles one by one according to the chain. The engine searches
     * the next chain when a handle executed. The judgment for which the next
     * chain is chosen is according flow context.
     * 
     * @param chain the chain from which the chain will be execute
     * @param context the flow context
     * @param event the event
     */
    protected void execute(IHandleChain<T> chain, T context, Event event) {
        try {
            while (chain != null) {
                IFlowHandle<T> handle = chain.getHandle();
                // The handle may return a different context, and all later steps use the returned
                // one.
                context = handle.execute(context, event);
                if (context == null) {
                    sbb.getDebugLogger().debug(DebugType.DFT_OPER_COMMON, DefaultHandleEngine.class.getName(), "", 
                            "Invalid messageContext, flow end. SBB is", sbb.getClass().getName(), "; the handle is", handle.getClass().getName());
                    break;
                } else {
                    // nextChain also stores the chosen chain on the context, which is what lets
                    // execute(context, event) resume from this point.
                    chain = this.nextChain(chain, context);
                    if (chain == null) {
                        sbb.getDebugLogger().debug(DebugType.DFT_OPER_COMMON, DefaultHandleEngine.class.getName(), "", 
                                "No more chains,flow finished. SBB is", sbb.getClass().getSimpleName(), "; ", context);
                        break;
                    }
                    // A join chain is stored on the context but not run now. It runs only when
                    // execute(context, event) is called later.
                    if (chain.isJoin()) {
                        sbb.getDebugLogger().debug(DebugType.DFT_OPER_COMMON, DefaultHandleEngine.class.getName(), "", 
                                "the flow will be ended and waiting for join. SBB is", sbb.getClass().getSimpleName(), "; handle is ", handle.getClass().getSimpleName(), "; ",
                                context);
                        break;
                    } else {
                        // The event is replaced only between handles in the same pass, never
                        // before the first handle.
                        event = this.replaceEvent(context, event);
                    }
                }
            }
        } catch (Throwable e) {
            sbb.getDebugLogger().error(DebugType.DFT_OPER_COMMON, DefaultHandleEngine.class.getName(), context.getTraceUniqueId(), e,
                            "An error occurred when executing handles.", "SBB is", sbb.getClass().getSimpleName(),
                            "; handle is", chain.getHandle().getClass().getSimpleName(), ";", context);
            // Clearing the chain keeps a later execute(context, event) from resuming the failed
            // flow.
            context.setChain(null);
        }
    }

    /**
     * This method will be executed before execute the next chain. It changes 
     * the event according to the flow context. 
     * 
     * @param context the flow context
     * @param event the event
     * @return the result event for the next chain to execute
     */
    protected Event replaceEvent(T context, Event event) {
        return event;
    }
    
    /**
     * Find the next chain through the exit type from the flow context
     * 
     * @param chain the current chain
     * @param context the flow context
     * @return the next chain
     */
    protected IHandleChain<T> nextChain(IHandleChain<T> chain, T context) {
        IHandleExitType exit = context.getHandleExitType();
        // A null exit type ends the flow without touching the context's stored chain, so that
        // chain keeps whatever value it held before.
        if (exit == null) {
            return null;
        }
        chain = chain.getNextChain(exit);
        context.setChain(chain);
        return chain;
    }
}
