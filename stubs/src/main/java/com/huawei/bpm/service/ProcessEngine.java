// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.bpm.service;

import com.huawei.bpm.service.execution.ProcessInstanceExecutionService;
import com.huawei.bpm.service.mgmt.DeploymentService;

/**
 * A BPMN process engine.
 */
public interface ProcessEngine {
    ProcessInstanceExecutionService getProcessInstanceExecutionService();

    DeploymentService getDeploymentService();
}
