// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.soa.foundation.bpm.pvm.core.execution;

import com.huawei.soa.foundation.bpm.pvm.core.definition.ProcessElementDefinition;

/**
 * A running process instance as seen by its service tasks.
 */
public interface ExecutionContext {
    String getProcessInstanceId();

    void setVariable(String name, Object value);

    Object getVariable(String name);

    /**
     * @return the element being executed
     */
    ProcessElementDefinition getCurrentElementDefinition();
}
