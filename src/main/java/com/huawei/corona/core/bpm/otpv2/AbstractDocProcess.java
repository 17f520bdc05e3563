package com.huawei.corona.core.bpm.otpv2;

import com.huawei.bpm.bpmn.definition.activity.JavaServiceTaskDefinition;
import com.huawei.corona.core.bpm.AbstractBpmProcess;
import com.huawei.corona.core.bpm.IBpmContext;
import com.huawei.corona.core.error.CoronaException;
import com.huawei.corona.core.error.IResultCode;
import com.huawei.corona.core.error.ResultCode;
import com.huawei.corona.core.flow.orchestration.DefaultHandleExitType;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.otp2.IOtpMsgBodyV2;
import com.huawei.otp.gen.cop.common.data.ServiceHeader;
import com.huawei.otp.gen.cop.common.data.TraceInfo;
import com.huawei.sgp.core.sbb.Event;
import com.huawei.sgp.core.sbb.otpv2.EventV2;
import com.huawei.soa.foundation.bpm.pvm.core.definition.ProcessElementDefinition;

/**
 * OTP V2工作流实现的基础类，完成通用的变量获取，不包括内部事件处理的内容
 *
 * 此类定义了所有PVM框架将执行的方法
 *
 * @param <T> 消息上下文
 */
public abstract class AbstractDocProcess<T extends BaseBpmContextV2> extends AbstractBpmProcess<T> {
    /**
     * 由流程引擎调用，执行此模块内的invoke方法
     */
    @Override
    public void invokeBusiness() {
        // Exceptions from invoke are logged, not rethrown, so the engine sees a normal return.
        T context = initMessageContext();
        // 方法耗时
        long costTime = 0;
        // 获取起始时间毫秒数
        long startTime = System.currentTimeMillis();
        // 记录入口日志
        handleEnterLog(getEvent(), context);
        try {
            // 执行具体的invoke事件处理过程
            invoke(context, getEvent());
        } catch (Exception ex) {
            // 记录异常日志
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, AbstractDocProcess.class.getName(),
                    context.getTraceUniqueId(), ex);
        } finally {
            // 获取执行时间毫秒数
            costTime = System.currentTimeMillis() - startTime;
            // 记录出口日志
            handleExitLog(getEvent(), context, costTime);
        }
    }

    /**
     * PVM提起启动的方法执行
     */
    @Override
    public void invokeBusiness(Event event) {
        // A non-EventV2 event throws ClassCastException here, before the entry log.
        EventV2 pEvent = (EventV2) event;
        T context = initMessageContext();
        // 方法耗时
        long costTime = 0;
        // 获取起始时间毫秒数
        long startTime = System.currentTimeMillis();
        // 记录入口日志
        handleEnterLog(getEvent(), context);
        try {
            // 执行具体的invoke事件处理过程
            invoke(context, pEvent);
        } catch (Exception ex) {
            // 记录异常日志
            getDebugLogger().error(DebugType.DFT_ERR_ERROR, AbstractDocProcess.class.getName(),
                    context.getTraceUniqueId(), ex);
        } finally {
            // 获取执行时间毫秒数
            costTime = System.currentTimeMillis() - startTime;
            // 记录出口日志
            handleExitLog(getEvent(), context, costTime);
        }
    }

    /**
     * 事件处理方法
     *
     * @param context BPM上下文数据
     * @param event   事件实体
     */
    public abstract void invoke(T context, EventV2 event);

    /**
     * 默认获取处理请求事件的实体对象
     *
     * @return 事件实体
     */
    protected EventV2 getEvent() {
        return getEvent(IBpmContext.BPM_COMMON_INWARD_REQ_EVENT);
    }

    /**
     * 默认获取处理请求事件的实体对象
     *
     * @param eventName 侦听事件的变量名
     * @return 事件实体
     */
    protected EventV2 getEvent(String eventName) {
        assert (executionContext != null) : "Failed to get execution context";
        // Returns null when the variable is absent; a value that is not an EventV2 throws
        // ClassCastException.
        return (EventV2) executionContext.getVariable(eventName);
    }

    /**
     * 获取任务名称
     *
     * @return 任务名称
     */
    protected String getTaskName() {
        assert (executionContext != null) : "Failed to get execution context";
        return executionContext.getCurrentElementDefinition().getName();
    }

    /**
     * 默认获取处理类名
     *
     * @return class name
     */
    protected String getClassName() {
        assert (executionContext != null) : "Failed to get execution context";
        ProcessElementDefinition processElement = executionContext.getCurrentElementDefinition();
        // Java service tasks report their implementing class; other elements fall back to the
        // element name.
        if (processElement instanceof JavaServiceTaskDefinition) {
            return ((JavaServiceTaskDefinition) processElement).getClassName();
        } else {
            return processElement.getName();
        }
    }

    /**
     * 从事件对象中获取serivce header
     *
     * @param event Event entity
     * @return Service header
     */
    protected ServiceHeader getServiceHeadFromEventV2(EventV2 event) {
        // A null event fails instanceof too, so it also yields null.
        if (event instanceof IOtpMsgBodyV2) {
            IOtpMsgBodyV2 body = (IOtpMsgBodyV2) event;
            return body.getServiceHeader();
        }
        return null;
    }

    /**
     * 获取追踪ID
     *
     * @param event Event entity Object
     * @return trace unique ID
     */
    protected String getTraceUniqueId(Object event) {
        // Returns an empty string rather than null, so log calls always get a trace field.
        if (event instanceof IOtpMsgBodyV2) {
            IOtpMsgBodyV2 body = (IOtpMsgBodyV2) event;
            // The static type of body selects the IOtpMsgBodyV2 overload, not this method again.
            return getTraceUniqueId(body);
        }
        return "";
    }

    /**
     * 获取追踪ID
     *
     * @param otp2Body otp2 body entity
     * @return trace unique ID
     */
    protected String getTraceUniqueId(IOtpMsgBodyV2 otp2Body) {
        if (otp2Body == null) {
            return "";
        }

        ServiceHeader serviceHeader = otp2Body.getServiceHeader();
        if (serviceHeader != null) {
            TraceInfo trace = serviceHeader.getTrace();
            if (trace != null) {
                return trace.getTraceUniqueId();
            }
        }
        return "";
    }

    /**
     * On error.
     *
     * @param debugType    debug type
     * @param msgContext   message context
     * @param resultCode   result code
     * @param messageItems message items which are to be filled in placeholders
     */
    protected void onError(DebugType debugType, T msgContext, IResultCode resultCode, Object... messageItems) {
        // Without a context the error is only logged at the given debug type, and nothing is
        // recorded for the flow.
        if (msgContext == null) {
            getDebugLogger().debug(debugType, AbstractDocProcess.class.getName(), "", resultCode.getDescription(),
                    messageItems);
        } else {
            setError(msgContext, resultCode, messageItems);
        }
    }

    /**
     * On {@link CoronaException}.
     *
     * @param debugType       debug type
     * @param msgContext      message context
     * @param coronaException {@link CoronaException}
     */
    protected void onException(DebugType debugType, T msgContext, CoronaException coronaException) {
        onError(debugType, msgContext, coronaException.getResultCode(), coronaException.getVariables());
    }

    /**
     * On common exception.
     *
     * @param debugType         debug type
     * @param msgContext        message context
     * @param unExpectException common exception
     */
    protected void onException(DebugType debugType, T msgContext, Exception unExpectException) {
        if (msgContext == null) {
            getDebugLogger().error(debugType, AbstractDocProcess.class.getName(), "", unExpectException);
        } else {
            getDebugLogger().error(debugType, AbstractDocProcess.class.getName(), msgContext.getTraceUniqueId(),
                    unExpectException);

            // Unexpected exceptions map to the fallback result code, with the exception message as
            // the only placeholder item.
            setError(msgContext, ResultCode.getFallback(), unExpectException.getMessage());
        }
    }

    /**
     * Set error to message context.
     *
     * @param msgContext   message context
     * @param resultCode   result code
     * @param messageItems message items
     */
    protected void setError(T msgContext, IResultCode resultCode, Object... messageItems) {
        // Besides the code and placeholders, the context is marked with the EXCEPTION exit type.
        msgContext.setError(resultCode);
        msgContext.setVariables(messageItems);
        msgContext.setHandleExitType(DefaultHandleExitType.EXCEPTION);
    }

    /**
     * 记录入口日志
     *
     * @param event   Event entity
     * @param context 上下文变量
     */
    public void handleEnterLog(EventV2 event, T context) {
        String className = AbstractDocProcess.class.getName();
        String sonClassName = this.getClass().getSimpleName();
        DebugType type = DebugType.DFT_OPER_FUNC_ENTER;

        if (context == null) {
            getDebugLogger().debug(type, className, "", sonClassName, "message context is null");
        } else {
            // The whole context is written through its toString(), so its size and content drive
            // the log volume.
            getDebugLogger().debug(type, className, context.getTraceUniqueId(), sonClassName, context.toString());
        }
    }

    /**
     * 记录出口日志
     *
     * @param event    Event entity
     * @param context  上下文变量
     * @param costTime Execution duration
     */
    public void handleExitLog(EventV2 event, T context, long costTime) {
        String className = AbstractDocProcess.class.getName();
        String sonClassName = this.getClass().getSimpleName();
        DebugType type = DebugType.DFT_OPER_FUNC_EXIT;
        if (context == null) {
            getDebugLogger().debug(type, className, "", sonClassName, "message context is null");
        } else {
            // For example, a step taking 12 ms logs "cost 12 ms, " followed by the context text.
            getDebugLogger().debug(type, className, context.getTraceUniqueId(), sonClassName,
                    "cost ", costTime, " ms, ", context.toString());
        }
    }
}
