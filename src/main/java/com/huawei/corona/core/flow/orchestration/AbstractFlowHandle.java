package com.huawei.corona.core.flow.orchestration;

import com.huawei.corona.core.error.CoronaException;
import com.huawei.corona.core.error.IResultCode;
import com.huawei.corona.core.error.ResultCode;
import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.sbb.Event;

/**
 * The abstract class for all handles
 * 
 * 
 * @param <T> the flow context
 */
public abstract class AbstractFlowHandle<T extends IFlowContext<T>> implements IFlowHandle<T> {
    /**
     * The engine that will execute the handle
     */
    private final IHandleEngine<T> engine;

    /**
     * The debug logger
     */
    protected final IDebugLogger debugLogger;

    /**
     * The running logger
     */
    protected final IRunningLogger runningLogger;

    /**
     * The constructor
     * 
     * @param engine the engine that will execute the handle
     */
    public AbstractFlowHandle(IHandleEngine<T> engine) {
        // The engine must not be null and must already hold its SBB, because both loggers are
        // taken from that SBB here.
        this.engine = engine;
        this.debugLogger = engine.getSbb().getDebugLogger();
        this.runningLogger = engine.getSbb().getRunningLogger();
    }

    @Override
    public T execute(T context, Event event) {
        // Each phase receives the context returned by the previous one, so an override may replace
        // the context. If the final result is null, the engine ends the flow.
        context = this.preInvoke(context, event);
        context = this.invoke(context, event);
        return this.postInvoke(context, event);
    }

    /**
     * Do something before handle main method
     * 
     * @param context the flow context
     * @param event the event
     * @return the flow context
     */
    protected T preInvoke(T context, Event event) {
        return context;
    }

    /**
     * The main method of the flow handle
     * 
     * @param context the flow context
     * @param event the event
     * @return the flow context
     */
    protected abstract T invoke(T context, Event event);

    /**
     * Do something after handle main method
     * 
     * @param context the flow context
     * @param event the event
     * @return the flow context
     */
    protected T postInvoke(T context, Event event) {
        return context;
    }

    /**
     * Do something when occurs one error in the flow
     * 
     * @param debugType the debug type
     * @param context the flow context
     * @param resultCode the result code represents the error
     * @param variables the variables for the result code
     */
    protected void onError(DebugType debugType, T context, IResultCode resultCode, Object... variables) {
        // Without a context there is nowhere to record the exit type, so the error is only written
        // to the debug log with an empty trace id.
        if (context == null) {
            debugLogger.debug(debugType, AbstractFlowHandle.class.getName(), "", resultCode.getDescription(), variables);
        } else {
            this.setError(context, resultCode, variables);
        }
    }

    /**
     * Do something when occurs one Corona exception in the flow
     * 
     * @param debugType the debug type
     * @param context the flow context
     * @param exception the Corona exception
     */
    protected void onException(DebugType debugType, T context, CoronaException exception) {
        // The exception's own result code and variables are passed to onError, so Corona
        // exceptions follow the same null-context rule as plain errors.
        this.onError(debugType, context, exception.getResultCode(), exception.getVariables());
    }

    /**
     * Do something when occurs one exception in the flow
     * 
     * @param debugType the debug type
     * @param context the flow context
     * @param exception the exception
     */
    protected void onException(DebugType debugType, T context, Exception exception) {
        // This overload is chosen only when the argument's static type is not CoronaException. A
        // non-null context gets the trace id and the fallback result code, with the exception
        // message as its variable.
        if (context == null) {
            debugLogger.error(debugType, AbstractFlowHandle.class.getName(), "", exception);
        } else {
            debugLogger.error(debugType, AbstractFlowHandle.class.getName(), context.getTraceUniqueId(), exception);
            this.setError(context, ResultCode.getFallback(), exception.getMessage());
        }
    }

    /**
     * Set the exception exit type to the flow context
     * 
     * @param context the flow context
     * @param resultCode the result code represents the error
     * @param variables the variables for the result code
     */
    protected void setError(T context, IResultCode resultCode, Object... variables) {
        // The engine picks the EXCEPTION branch from this exit type. The result code and variables
        // are not stored here, so a subclass that needs them must override this method.
        context.setHandleExitType(DefaultHandleExitType.EXCEPTION);
    }

    @Override
    public IHandleEngine<T> getEngine() {
        return engine;
    }
}
