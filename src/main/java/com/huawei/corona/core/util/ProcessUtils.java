/*
 * Finds the current JVM's process id and dumps its thread stacks by running the jstack command.
 * The id is the number before "@" in the runtime MXBean name. It is cached in a static field after
 * the first successful lookup, while a failed parse is logged and leaves -1.
 */
package com.huawei.corona.core.util;

import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import org.apache.commons.io.IOUtils;

public abstract class ProcessUtils
{
    private static final int INVALID_PID = -1;

    private static final IDebugLogger LOG = LogManager.getDebugLogger("Corona");

    private static int pid = INVALID_PID;

    public static int getPid()
    {
        // Zero or negative means the id is not yet known, so the lookup is retried on each call
        // until a parse succeeds.
        if (pid <= 0)
        {
            pid = initPid();
        }
        
        return pid;
    }
    
    public static void printStackTrace(OutputStream output) throws IOException
    {
        int processId = getPid();
        if(processId <= 0)
        {
            LOG.error(DebugType.DFT_OPER_COMMON, ProcessUtils.class.getName(), "",
                    "Cannot print stack trace, PID is invalid.");
            return;
        }
        
        // Copies the output of the jstack process to output; output is left open, and the process
        // and its streams are released.
        Process process = Runtime.getRuntime().exec("jstack " + processId);
        // Only jstack's standard output is read; its error output is not copied.
        InputStream input = process.getInputStream();
        try
        {
            IOUtils.copy(input, output);
        }
        finally
        {
            // Runs even if copying throws. An IOException from copy, or from exec when jstack
            // cannot start, reaches the caller.
            process.destroy();
        }
    }

    private static int initPid()
    {
        RuntimeMXBean runtimeMxBean = ManagementFactory
            .getRuntimeMXBean();
        String name = runtimeMxBean.getName();
        // Example: "12345@host" splits into ["12345","host"] and gives 12345. A name without a
        // numeric prefix throws NumberFormatException, which is logged below.
        String[] names = name.split("@");

        try
        {
            return Integer.parseInt(names[0]);
        }
        catch (NumberFormatException e)
        {
            LOG.error(DebugType.DFT_OPER_COMMON, ProcessUtils.class.getName(), "",
                    e, new Object[0]);
            return INVALID_PID;
        }
    }
}
