// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.soa.foundation.bpm.pvm.core.execution;

/**
 * A service task object that receives the execution context of its process instance.
 */
public interface ExecutionAware {
    void setExecutionContext(ExecutionContext context);

    ExecutionContext getExecutionContext();
}
