/*
 * Checks that ProcessUtils.printStackTrace writes a dump of this process's threads by giving the
 * current thread a unique name and looking for it, in double quotes, in the output.
 */
package com.huawei.corona.core.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The process id and the dump of the process's own threads (D5).
 */
public class ProcessUtilsTest {
    @Test
    public void dumpListsThisProcesssThreads() throws Exception {
        Thread current = Thread.currentThread();
        String name = current.getName();
        // Adding the process id makes the thread name unique to this process.
        String marker = "dump-marker-" + ProcessUtils.getPid();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        current.setName(marker);
        try {
            ProcessUtils.printStackTrace(out);
        } finally {
            // The original name is restored even if the dump fails.
            current.setName(name);
        }
        // The dump is decoded as UTF-8, and the thread name must appear inside double quotes.
        assertTrue(out.toString("UTF-8").contains("\"" + marker + "\""));
    }
}
