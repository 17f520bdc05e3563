// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.soa.foundation.bpm.pvm.core.definition;

/**
 * An element of a process definition.
 */
public interface ProcessElementDefinition {
    String getName();
}
