/*
 * Starts and resumes BPM process instances on one service container, without needing an SBB
 * subclass. Each call first initializes the current ContainerInfo with the container. It then
 * builds a variable map and passes it to the engine's process-instance execution service. A start
 * seeds the SBB, a new message context and the inward request event; a continue passes only the
 * outward response event.
 */
package com.huawei.corona.core.bpm;

import com.huawei.bpm.service.execution.ProcessInstanceExecutionService;
import com.huawei.corona.core.dispatchmodel.ContainerInfo;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.container.ServiceContainer;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.util.HashMap;
import java.util.Map;

public class BpmnExecutor {
    private static final IDebugLogger LOGGER = LogManager.getDebugLogger("Corona");

    private final ServiceContainer container;

    public BpmnExecutor(ServiceContainer container) {
        this.container = container;
    }

    /**
     * Start flow chart.
     *
     * @param definitionId flow definition ID
     * @param sbb SBB instance
     * @param contextType message context type
     * @param inReqEvent inward event
     */
    public void startFlowchart(String definitionId, AbstractSbb sbb, Class<?> contextType, Object inReqEvent) {
        try {
            // Done on every call, since the executor keeps no record of an earlier initialization.
            ContainerInfo.getCurrent().initialize(container);

            Map<String, Object> variables = this.initVariables(sbb, contextType, inReqEvent);
            ProcessInstanceExecutionService service = this.container.getProcessEngine()
                    .getProcessInstanceExecutionService();
            service.createAndStartProcessInstance(definitionId, variables, null);
        } catch (Throwable e) {
            LOGGER.error(DebugType.DFT_ERR_ERROR, "Start flowchart failed, flow definition ID is", definitionId, e);
        }
    }

    /**
     * Continue flow chart.
     *
     * @param instanceId flow instance ID
     * @param outRspEvent outward event
     */
    public void continueFlowchart(String instanceId, Object outRspEvent) {
        try {
            ContainerInfo.getCurrent().initialize(container);

            Map<String, Object> variables = this.initVariables(outRspEvent);
            ProcessInstanceExecutionService service = this.container.getProcessEngine()
                    .getProcessInstanceExecutionService();
            service.continueProcessInstance(instanceId, variables);
        } catch (Throwable e) {
            LOGGER.error(DebugType.DFT_ERR_ERROR, "Continue flowchart failed, flow instance ID is", instanceId, e);
        }
    }

    private Map<String, Object> initVariables(AbstractSbb sbb, Class<?> contextType, Object inReqEvent)
            throws InstantiationException, IllegalAccessException {
        Map<String, Object> variables = new HashMap<String, Object>();
        // These keys match what AbstractBpmProcess reads back in getSbb and initMessageContext.
        variables.put(IBpmContext.SYSTEM_VAR_SBB, sbb);
        // Reflective creation needs an accessible no-argument constructor; otherwise
        // InstantiationException or IllegalAccessException propagates to the catch in
        // startFlowchart.
        variables.put(IBpmContext.BPM_VAR_MSGCONTEXT, contextType.newInstance());
        variables.put(IBpmContext.SYSTEM_VAR_IN_REQ_EVENT, inReqEvent);
        return variables;
    }

    private Map<String, Object> initVariables(Object outRspEvent) {
        Map<String, Object> variables = new HashMap<String, Object>();
        // Stored under SYSTEM_VAR_OUT_RSP_EVENT, unlike AbstractDocBpmSbb, whose default name is
        // BPM_COMMON_OUTWARD_RSP_EVENT.
        variables.put(IBpmContext.SYSTEM_VAR_OUT_RSP_EVENT, outRspEvent);
        return variables;
    }
}
