// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.bpm.service.execution;

import java.util.Map;

import com.huawei.bpm.service.BPMServiceException;

/**
 * Starts and resumes process instances.
 */
public interface ProcessInstanceExecutionService {
    /**
     * Creates an instance of the active version of the process and runs it up to its first wait state or its end.
     *
     * @param processDefinitionKey the process id
     * @param variables the initial variables
     * @param eventVariableName the name of the variable holding the inbound event, or null
     * @return the instance id
     */
    String createAndStartProcessInstance(String processDefinitionKey, Map<String, Object> variables,
            String eventVariableName) throws BPMServiceException;

    /**
     * Adds the variables to a waiting instance and runs it past its wait state.
     */
    void continueProcessInstance(String processInstanceId, Map<String, Object> variables)
            throws BPMServiceException;
}
