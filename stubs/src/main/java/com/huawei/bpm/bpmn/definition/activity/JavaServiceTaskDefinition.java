// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.bpm.bpmn.definition.activity;

import com.huawei.soa.foundation.bpm.pvm.core.definition.ProcessElementDefinition;

/**
 * A service task implemented by a Java class.
 */
public class JavaServiceTaskDefinition implements ProcessElementDefinition {
    private final String name;

    private final String className;

    public JavaServiceTaskDefinition(String name, String className) {
        this.name = name;
        this.className = className;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
