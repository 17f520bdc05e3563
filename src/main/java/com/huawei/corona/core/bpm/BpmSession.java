/*
 * Session that records the process instance id, which AbstractDocBpmSbb reads to resume that
 * instance when a response arrives.
 */
package com.huawei.corona.core.bpm;

import com.huawei.sgp.core.AbstractSession;

/**
 * Bpm session data.
 */
public class BpmSession extends AbstractSession {
    //流程实例Id
    private String processId = null;

    public BpmSession() {
    }

    public String getProcessId() {
        return this.processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
