/*
 * Registers BPMN file paths in a static set. On init, it deploys each file to the process engine
 * and activates every process definition that the deployment returns. Single files can also be
 * loaded, or process versions undeployed, on demand. Each operation reports failure by logging and
 * returning false instead of throwing.
 */
package com.huawei.corona.core.sysinit;

import com.huawei.bpm.service.BPMServiceException;
import com.huawei.bpm.service.mgmt.DeploymentService;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.flow.ProcessEngineFacade;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class BpmnLoaderService {
    /**
     * ConcurrentSkipListSet keeps names unique and iterates in sorted string order, so init loads
     * files alphabetically by path and loads a name added twice only once.
     */
    private static final Set<String> BPMN_FILESET = new ConcurrentSkipListSet<String>();

    private static final BpmnLoaderService INSTANCE = new BpmnLoaderService();

    private final IDebugLogger debugLogger = LogManager.getDebugLogger("BpmLoadService");

    public static BpmnLoaderService getInstance() {
        return INSTANCE;
    }

    /**
     * A file is included in init only if added before init runs; names stay registered afterwards.
     */
    public static void addBpmnFile(String bpmnFileName) {
        BPMN_FILESET.add(bpmnFileName);
    }

    /**
     * The result of each load is ignored, so one failing file does not stop the rest.
     */
    public void init() {
        for (Iterator<String> iter = BPMN_FILESET.iterator(); iter.hasNext();) {
            loadBpmnFile(iter.next());
        }
    }

    public boolean loadBpmnFile(String bpmnFileName) {
        // The engine's deployment service is looked up again on every call.
        DeploymentService deploymentService =
                ProcessEngineFacade.getProcessEngineFacade().getSingletoneProcessEngine()
                        .getDeploymentService();
        InputStream bpmFileStream = null;
        try {
            // bpmnFileName is opened as a file system path.
            bpmFileStream = new FileInputStream(bpmnFileName);
            // Each entry of the returned map supplies the key and value passed to
            // activateProcessDefinition.
            Map<String, String> pd = deploymentService.deploy(bpmFileStream, false);
            Map.Entry<String, String> pddef = null;
            for (Iterator<Map.Entry<String, String>> iter = pd.entrySet().iterator(); iter.hasNext();) {
                pddef = iter.next();
                // Definitions are activated one at a time, so an exception partway leaves earlier
                // ones active while the method returns false.
                deploymentService.activateProcessDefinition(pddef.getKey(), pddef.getValue());
            }
            return true;
        } catch (IOException e) {
            debugLogger.error(DebugType.DFT_ERR_ERROR, getClass().getName(), "failed to load bpmn file"
                    + bpmnFileName, e);
            return false;
        } catch (BPMServiceException e) {
            debugLogger.error(DebugType.DFT_ERR_ERROR, getClass().getName(), "failed to load bpmn file"
                    + bpmnFileName, e);
            return false;
        }  catch (Exception e) {
            // This catch also covers runtime exceptions, including ones from the engine lookup, so
            // the method never throws.
            debugLogger.error(DebugType.DFT_ERR_ERROR, getClass().getName(), "failed to load bpmn file"
                    + bpmnFileName, e);
            return false;
        }finally {
            // The stream is closed whether or not deployment succeeded; a close failure is only
            // logged and does not change the returned value.
            try {
                if (null != bpmFileStream) {
                    bpmFileStream.close();
                }
            } catch (IOException e) {
                debugLogger.error(DebugType.DFT_ERR_ERROR, getClass().getName(), "failed to load bpmn file"
                        + bpmnFileName, e);
            }
        }

    }

    /**
     * Returns true only when undeploy of the given process key and version returns normally.
     */
    public boolean unLoadBpmFile(final String processKey, final String version) {
        DeploymentService deploymentService =
                ProcessEngineFacade.getProcessEngineFacade().getSingletoneProcessEngine()
                        .getDeploymentService();
        try {
            deploymentService.undeploy(processKey, version);
            return true;
        } catch (BPMServiceException e) {
            debugLogger.error(DebugType.DFT_ERR_ERROR, getClass().getName(),
                    "failed to undeploy api: apiid = " + processKey + " api version = " + version, e);
            return false;
        }catch (Exception e) {
            debugLogger.error(DebugType.DFT_ERR_ERROR, getClass().getName(),
                    "failed to undeploy api: apiid = " + processKey + " api version = " + version, e);
            return false;
        }
    }
}
