// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.bpm.service;

/**
 * A failure of the process engine: bad process file, unknown process or instance, or a failing service task.
 */
public class BPMServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public BPMServiceException(String message) {
        super(message);
    }

    public BPMServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
