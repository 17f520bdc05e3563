// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.flow;

import com.huawei.bpm.service.ProcessEngine;
import com.huawei.bpm.service.impl.InMemoryProcessEngine;

/**
 * Holds the one process engine of the platform; containers return the same engine.
 */
public final class ProcessEngineFacade {
    private static final ProcessEngineFacade INSTANCE = new ProcessEngineFacade();

    private final ProcessEngine engine = new InMemoryProcessEngine();

    private ProcessEngineFacade() {
    }

    public static ProcessEngineFacade getProcessEngineFacade() {
        return INSTANCE;
    }

    public ProcessEngine getSingletoneProcessEngine() {
        return engine;
    }
}
