// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

import com.huawei.bpm.service.ProcessEngine;
import com.huawei.sgp.core.codec.MessageEncoder;
import com.huawei.sgp.core.container.timer.ITimer;
import com.huawei.sgp.core.flow.ProcessEngineFacade;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.util.Constant;

/**
 * A container of this node: its address, its timers (on a 100 ms tick, run on one daemon thread), its encoder and
 * the process engine.
 */
public abstract class AbstractContainer implements ServiceContainer {
    /** Length of one timer tick in milliseconds. */
    public static final long TICK_MILLIS = 100L;

    private static final Logger LOG = Logger.getLogger(AbstractContainer.class);

    private final short containerType;

    private final short containerId;

    private final MessageEncoder encoder = new MessageEncoder();

    private final AtomicLong timerIds = new AtomicLong();

    private final Map<Long, TimerTask> timers = new ConcurrentHashMap<Long, TimerTask>();

    private final ScheduledExecutorService scheduler;

    protected AbstractContainer(short containerType, short containerId) {
        this.containerType = containerType;
        this.containerId = containerId;
        final String threadName = "container-" + containerType + "-" + containerId + "-timer";
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, threadName);
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public OTPAddr getNodeId() {
        return new OTPAddr(Constant.SGP_NODETYPE, Constant.SGP_NODEID, containerType, containerId, (short) 0,
                (short) 0);
    }

    @Override
    public OtpAddrV2 getNodeIdV2() {
        return new OtpAddrV2((short) 0, (short) 0, getNodeId());
    }

    @Override
    public ProcessEngine getProcessEngine() {
        return ProcessEngineFacade.getProcessEngineFacade().getSingletoneProcessEngine();
    }

    public MessageEncoder getEncoder() {
        return encoder;
    }

    /**
     * Assigns a fresh id (stored with {@link ITimer#setTimerId}) and starts the timer: first expiry after
     * {@link ITimer#firstStartTime()} ticks, then every {@link ITimer#getTimeOut()} ticks while
     * {@link ITimer#isRecycle()}.
     *
     * @return the timer id
     */
    public long setTimer(ITimer timer) {
        long id = timerIds.incrementAndGet();
        timer.setTimerId(id);
        TimerTask task = new TimerTask(id, timer);
        timers.put(id, task);
        task.schedule(timer.firstStartTime());
        return id;
    }

    /**
     * Cancels the timer; unknown ids are ignored.
     */
    public void removeTimer(long timerId) {
        TimerTask task = timers.remove(timerId);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Cancels all timers and stops the timer thread.
     */
    public void shutdown() {
        for (Long id : timers.keySet()) {
            removeTimer(id);
        }
        scheduler.shutdownNow();
    }

    /** One scheduled timer; reschedules itself after each expiry. */
    private final class TimerTask implements Runnable {
        private final long id;

        private final ITimer timer;

        private ScheduledFuture<?> future;

        private boolean cancelled;

        TimerTask(long id, ITimer timer) {
            this.id = id;
            this.timer = timer;
        }

        synchronized void schedule(long ticks) {
            if (!cancelled) {
                future = scheduler.schedule(this, Math.max(0L, ticks) * TICK_MILLIS, TimeUnit.MILLISECONDS);
            }
        }

        synchronized void cancel() {
            cancelled = true;
            if (future != null) {
                future.cancel(false);
            }
        }

        @Override
        public void run() {
            synchronized (this) {
                if (cancelled) {
                    return;
                }
            }
            try {
                timer.onTimeOut();
            } catch (Throwable t) {
                LOG.error("Timer " + timer.getTimerName() + " (id " + id + ") failed", t);
            }
            boolean again;
            try {
                again = timer.isRecycle();
            } catch (RuntimeException e) {
                LOG.error("Timer " + timer.getTimerName() + " (id " + id + ") failed", e);
                again = false;
            }
            if (again) {
                schedule(Math.max(1, timer.getTimeOut()));
            } else {
                timers.remove(id, this);
            }
        }
    }
}
