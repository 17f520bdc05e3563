// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.bpm.service.mgmt;

import java.io.InputStream;
import java.util.Map;

import com.huawei.bpm.service.BPMServiceException;

/**
 * Deploys BPMN process definitions.
 */
public interface DeploymentService {
    /**
     * Deploys the processes of a BPMN XML document as new versions.
     *
     * @param bpmnXml the document
     * @param flag not used by this engine
     * @return process id to the deployed version
     */
    Map<String, String> deploy(InputStream bpmnXml, boolean flag) throws BPMServiceException;

    /**
     * Makes the version the one new instances of the process use.
     */
    void activateProcessDefinition(String key, String version) throws BPMServiceException;

    void undeploy(String processKey, String version) throws BPMServiceException;
}
