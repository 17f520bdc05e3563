/*
 * Base SBB for BPM-driven services: it creates debug, running and interface loggers for one log
 * module at construction, exposes the container's process engine, and caches a ContainerInfo bound
 * to the container. Subclasses supply initProcess, which serviceInit calls to load their process
 * definitions. Process classes reach this SBB and its loggers through a flow variable.
 */
package com.huawei.corona.core.bpm;

import com.huawei.bpm.service.ProcessEngine;
import com.huawei.corona.core.dispatchmodel.ContainerInfo;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.IInterfaceLogger;
import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.sgp.core.sbb.AbstractSbb;

public abstract class AbstractBpmFlowSbb<T extends IBpmContext> extends AbstractSbb {
    private final IDebugLogger debugLogger;

    private final IRunningLogger runningLogger;

    private final IInterfaceLogger interfaceLogger;

    /**
     * Stays null until initContainerInfo runs, so getContainerInfo returns null before then.
     */
    private ContainerInfo containerInfo;

    /**
     * Constructor.
     *
     * @param logModuleName log module name
     */
    public AbstractBpmFlowSbb(String logModuleName) {
        debugLogger = LogManager.getDebugLogger(logModuleName);
        runningLogger = LogManager.getRunningLogger(logModuleName);
        interfaceLogger = LogManager.getInterfaceLogger(logModuleName);
    }

    /**
     * Returns the debug logger.
     *
     * @return the debug logger
     */
    public IDebugLogger getDebugLogger() {
        return debugLogger;
    }

    /**
     * Returns the running logger.
     *
     * @return the running logger
     */
    public IRunningLogger getRunningLogger() {
        return runningLogger;
    }

    /**
     * Returns the interface logger.
     *
     * @return the interface logger
     */
    public IInterfaceLogger getInterfaceLogger() {
        return interfaceLogger;
    }

    public final ContainerInfo getContainerInfo() {
        return this.containerInfo;
    }

    public ProcessEngine getEngine() {
        return this.getContainer().getProcessEngine();
    }

    /**
     * 初始化容器信息（仅在未初始化时执行）
     */
    protected final void initContainerInfo() {
        // Fetches and initializes a fresh ContainerInfo only when none is cached or the cached one
        // reports it is not initialized; otherwise the call does nothing.
        if (this.containerInfo == null || !this.containerInfo.isInitialized()) {
            this.containerInfo = ContainerInfo.getCurrent();
            this.containerInfo.initialize(this.getContainer());
        }
    }

    /**
     * 子类修改实现
     */
    protected void serviceInit() {
        // An override that does not call super skips loading the process definitions.
        initProcess();
    }

    /**
     * 初始化Process，用于加载业务的xml
     */
    protected abstract void initProcess();
}
