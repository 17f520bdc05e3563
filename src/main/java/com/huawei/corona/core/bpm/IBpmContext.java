package com.huawei.corona.core.bpm;

import com.huawei.corona.core.flow.orchestration.IHandleExitType;

/**
 * The constants are process-variable names shared by flow starters and process steps, so renaming
 * one breaks lookups on the other side. BpmnExecutor stores events under SYSTEM_VAR_IN_REQ_EVENT
 * and SYSTEM_VAR_OUT_RSP_EVENT. AbstractDocBpmSbb and AbstractDocProcess.getEvent() use the
 * BPM_COMMON_* names.
 */
public interface IBpmContext {
    /**
     * Bpm bpmnVar 的msgContext名字
     */
    String BPM_VAR_MSGCONTEXT = "msgContext";

    /**
     * SBB的系统bpmnVar的名字
     */
    String SYSTEM_VAR_SBB = "SBB";

    /**
     * 系统流程变量，入向事件消息：inReqEvent
     */
    String SYSTEM_VAR_IN_REQ_EVENT = "inReqEvent";

    /**
     * 流程变量，出向响应事件消息：outRspEvent
     */
    String SYSTEM_VAR_OUT_RSP_EVENT = "outRspEvent";

    /**
     * Bpm bpmnVar的SessionId名字
     */
    String BPM_VAR_PROCESSINSTANCEID = "processInstanceId";

    /**
     * Bpm bpmnVar中的UserId
     */
    String BPM_VAR_USERID = "userId";

    /**
     * Event类名
     */
    String BPM_VAR_EVENT_CLASSNAME = "BUSINESS_OPERATION_EVENT_CLASS_NAME";

    /**
     * Event对象
     */
    String BPM_VAR_EVENT_OBJECT = "BUSINESS_OPERATION_EVENT_BINARY_OBJECT";

    /**
     * Bpm bpmnVar 中的传递入向请求消息的名字
     */
    String BPM_COMMON_INWARD_REQ_EVENT = "BPM_COMMON_INWARD_REQ_EVENT";

    /**
     * Bpm bpmnVar中传递出向响应消息的名字
     */
    String BPM_COMMON_OUTWARD_RSP_EVENT = "BPM_COMMON_OUTWARD_RSP_EVENT";

    /**
     * Get execution ID.
     *
     * @return execution ID
     */
    String getExecutionId();

    /**
     * Set execution ID
     *
     * @param executionId execution ID
     */
    void setExecutionId(String executionId);

    /**
     * Get trace unique ID.
     *
     * @return trace unique ID
     */
    String getTraceUniqueId();

    /**
     * Get priority.
     *
     * @return priority
     */
    short getPriority();

    /**
     * Set priority.
     *
     * @param priority priority
     */
    void setPriority(short priority);

    /**
     * Get handle exit type.
     *
     * @return handle exit type
     * @see IHandleExitType
     */
    IHandleExitType getHandleExitType();

    /**
     * Set handle exit type.
     *
     * @param handleExitType handle exit type
     */
    void setHandleExitType(IHandleExitType handleExitType);
}
