// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Load figures of this node, taken from the JVM. Ratios are fractions between 0 and 1.
 */
public final class MonitorServFacade {
    private static final MonitorServFacade INSTANCE = new MonitorServFacade();

    private final AtomicInteger sessions = new AtomicInteger();

    private MonitorServFacade() {
    }

    public static MonitorServFacade getMonitorInstance() {
        return INSTANCE;
    }

    /**
     * @return the process CPU load, or the system load average per processor where that is unknown
     */
    public double getCPURatio() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        double load = -1;
        if (os instanceof com.sun.management.OperatingSystemMXBean) {
            load = ((com.sun.management.OperatingSystemMXBean) os).getProcessCpuLoad();
        }
        if (load < 0) {
            load = os.getSystemLoadAverage() / os.getAvailableProcessors();
        }
        return clamp(load);
    }

    /**
     * @return used heap against the maximum heap
     */
    public double getMemoryRatio() {
        Runtime rt = Runtime.getRuntime();
        return clamp((double) (rt.totalMemory() - rt.freeMemory()) / rt.maxMemory());
    }

    /**
     * @return the share of live threads that are runnable, i.e. busy rather than waiting for work
     */
    public double getQueueRatio() {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        int live = 0;
        int runnable = 0;
        for (ThreadInfo info : threads.getThreadInfo(threads.getAllThreadIds(), 0)) {
            if (info != null) {
                live++;
                if (info.getThreadState() == Thread.State.RUNNABLE) {
                    runnable++;
                }
            }
        }
        return live == 0 ? 0 : clamp((double) runnable / live);
    }

    /**
     * @return the flow control level; this stand-in never throttles
     */
    public int getControlLevel() {
        return 0;
    }

    /**
     * @return the number of open sessions, as counted through {@link #addSessions(int)}
     */
    public int getSessionCounter() {
        return sessions.get();
    }

    /**
     * Host side: the container counts sessions it stores (+1) and removes (-1).
     *
     * @param delta the change
     */
    public void addSessions(int delta) {
        sessions.addAndGet(delta);
    }

    private static double clamp(double value) {
        return value < 0 || Double.isNaN(value) ? 0 : Math.min(value, 1);
    }
}
