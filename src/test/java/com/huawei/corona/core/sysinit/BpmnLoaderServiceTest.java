/*
 * Writes a minimal BPMN file, queues it with BpmnLoaderService.addBpmnFile and deploys it through
 * init(). It then checks that the process can be started from the process engine's execution
 * service, that unLoadBpmFile removes it, and that failed unloads and loads return false.
 */
package com.huawei.corona.core.sysinit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.bpm.service.BPMServiceException;
import com.huawei.bpm.service.execution.ProcessInstanceExecutionService;
import com.huawei.corona.core.TestPlatform;
import com.huawei.sgp.core.flow.ProcessEngineFacade;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A16: BPMN files deployed to and undeployed from the host's process engine.
 */
public class BpmnLoaderServiceTest {
    /**
     * JUnit creates a fresh temporary folder for each test and deletes it afterwards, so the BPMN
     * file does not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void queuedFileIsDeployedActivatedAndUndeployed() throws Exception {
        File file = folder.newFile("parta.bpmn");
        // A single process with id partA.wait and a receiveTask, so a started instance waits at
        // that task.
        Files.write(file.toPath(), ("<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\">"
                + "<process id=\"partA.wait\"><receiveTask id=\"wait\"/></process></definitions>")
                .getBytes(StandardCharsets.UTF_8));
        ProcessInstanceExecutionService processes = ProcessEngineFacade.getProcessEngineFacade()
                .getSingletoneProcessEngine().getProcessInstanceExecutionService();
        // Only queues the path; the file is deployed by the init() call that follows.
        BpmnLoaderService.addBpmnFile(file.getPath());
        BpmnLoaderService.getInstance().init();
        assertNotNull(processes.createAndStartProcessInstance("partA.wait", null, null));

        // Unloads by process id and version "1"; the first unload must report true.
        assertTrue(BpmnLoaderService.getInstance().unLoadBpmFile("partA.wait", "1"));
        try {
            processes.createAndStartProcessInstance("partA.wait", null, null);
            fail("an undeployed process must not start");
        } catch (BPMServiceException e) {
            // expected
        }
        // A second unload of the same process must report false.
        assertFalse(BpmnLoaderService.getInstance().unLoadBpmFile("partA.wait", "1"));
        // A path to a file that does not exist must make loadBpmnFile return false.
        assertFalse(BpmnLoaderService.getInstance().loadBpmnFile(new File(folder.getRoot(), "absent.bpmn").getPath()));
    }
}
