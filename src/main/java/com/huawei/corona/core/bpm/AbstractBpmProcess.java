package com.huawei.corona.core.bpm;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.IInterfaceLogger;
import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.sbb.Event;
import com.huawei.soa.foundation.bpm.pvm.core.execution.ExecutionAware;
import com.huawei.soa.foundation.bpm.pvm.core.execution.ExecutionContext;

/**
 * @param <T> a IBpmContext
 */
public abstract class AbstractBpmProcess<T extends IBpmContext> implements ExecutionAware {
    /**
     * Execution context.
     */
    protected ExecutionContext executionContext = null;

    /**
     * Request message context.
     */
    private T msgContext = null;

    /**
     * SBB object.
     */
    private AbstractBpmFlowSbb<T> sagBpmSbb = null;

    /**
     * Constructor.
     */
    public AbstractBpmProcess() {

    }

    /**
     * The engine injects the execution context here; the accessors below assert on it, so they are
     * only valid once this has been called.
     */
    @Override
    public void setExecutionContext(ExecutionContext execution) {
        this.executionContext = execution;
    }

    @Override
    public ExecutionContext getExecutionContext() {
        return executionContext;
    }

    /**
     * Returns current execution ID.
     *
     * @return ID of current process instance
     */
    public String getExecutionId() {
        // Asserts only run with -ea; without it a missing context ends in a NullPointerException
        // instead.
        assert executionContext != null : "Failed to get execution context";
        return executionContext.getProcessInstanceId();
    }

    /**
     * Sets variable to execution context.
     *
     * @param name name
     * @param obj  variable
     */
    public void setVariable(String name, Object obj) {
        assert executionContext != null : "Failed to get execution context";
        executionContext.setVariable(name, obj);
    }

    /**
     * Returns variable from execution context.
     *
     * @param name name
     * @return variable
     */
    public Object getVariable(String name) {
        assert executionContext != null : "Failed to get execution context";
        return executionContext.getVariable(name);
    }

    /**
     * Initializes message object.
     *
     * @return message object
     */
    @SuppressWarnings("unchecked")
    protected T initMessageContext() {
        assert executionContext != null : "Failed to get execution context";
        // Cached after the first non-null lookup, so a later replacement of the msgContext
        // variable is not seen by this object. A null result is looked up again on the next call.
        if (msgContext == null) {
            // Unchecked cast: the stored object must be of the context type T, or the
            // ClassCastException appears at the caller's use site.
            msgContext = (T) executionContext.getVariable(IBpmContext.BPM_VAR_MSGCONTEXT);
        }
        return msgContext;
    }

    /**
     * Get current SBB.
     *
     * @return {@link AbstractBpmFlowSbb}
     */
    @SuppressWarnings("unchecked")
    public AbstractBpmFlowSbb<T> getSbb() {
        assert executionContext != null : "Failed to get execution context";
        // Same caching as the message context. The variable must hold an AbstractBpmFlowSbb;
        // createExecutionContext and BpmnExecutor store it under SYSTEM_VAR_SBB.
        if (sagBpmSbb == null) {
            sagBpmSbb = (AbstractBpmFlowSbb<T>) executionContext.getVariable(IBpmContext.SYSTEM_VAR_SBB);
        }
        return sagBpmSbb;
    }

    /**
     * 获取上下文的变量
     *
     * @param variableName variable name
     * @return result
     */
    protected Object getExecutionVarByName(String variableName) {
        assert executionContext != null;
        return executionContext.getVariable(variableName);
    }

    /**
     * 获取debug日志记录器
     *
     * @return debug日志记录器
     */
    protected IDebugLogger getDebugLogger() {
        // The logger getters go through getSbb(), so they fail with a NullPointerException when
        // the SBB variable was never stored.
        return getSbb().getDebugLogger();
    }

    /**
     * 获取运行日志记录器
     *
     * @return 运行日志记录器
     */
    protected IRunningLogger getRunningLogger() {
        return getSbb().getRunningLogger();
    }

    /**
     * 获取接口日志记录器
     *
     * @return 接口日志记录器
     */
    protected IInterfaceLogger getInterfaceLogger() {
        return getSbb().getInterfaceLogger();
    }

    /**
     * 记录日志,用于节点入口
     *
     * @param className Class name
     * @param context   context
     * @param dataInfo  data information
     */
    protected void processActivityLog(String className, T context, String dataInfo) {
        assert executionContext != null : "Failed to get execution context";
        // A null context still logs the entry, using an empty trace ID.
        if (context != null) {
            getDebugLogger().debug(DebugType.DFT_OPER_FUNC_ENTER, className, context.getTraceUniqueId(), className,
                    executionContext.getCurrentElementDefinition().getName(), dataInfo);
        } else {
            getDebugLogger().debug(DebugType.DFT_OPER_FUNC_ENTER, className, "", className, "message context is null");
        }
    }

    /**
     * Invokes the service task without an explicit event.
     */
    public abstract void invokeBusiness();

    /**
     * Invokes the service task with the given event.
     *
     * @param event Event entity
     */
    public abstract void invokeBusiness(Event event);
}
