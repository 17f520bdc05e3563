// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.sbb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.container.AbstractContainer;
import com.huawei.sgp.core.container.Dispatcher;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.OTPMsg;
import com.huawei.sgp.core.model.otpv2.OTPMsgV2;
import com.huawei.sgp.om.MonitorServFacade;

/**
 * A service building block: receives events, keeps sessions and sends messages from within its container.
 * The host creates it, calls {@link #attach} and {@link #initService()}, delivers events with
 * {@link #deliverEvent} and finally calls {@link #destroyService()}.
 */
public abstract class AbstractSbb {
    private final AtomicInteger sessionIds = new AtomicInteger();

    private final Map<Integer, ISession> sessions = new ConcurrentHashMap<Integer, ISession>();

    private volatile AbstractContainer container;

    protected AbstractSbb() {
    }

    public AbstractContainer getContainer() {
        return container;
    }

    /**
     * Host side: binds this SBB to its container.
     */
    public void attach(AbstractContainer owner) {
        this.container = owner;
    }

    /**
     * Host side: runs {@link #serviceInit()}; call after {@link #attach}.
     */
    public void initService() {
        serviceInit();
    }

    /**
     * Host side: runs {@link #serviceDestory()}.
     */
    public void destroyService() {
        serviceDestory();
    }

    /**
     * Host side: delivers the event to this SBB's public handler {@code on<EventSimpleClassName>(event)}.
     *
     * @return false if there is no such handler
     */
    public boolean deliverEvent(Object event) {
        String name = "on" + event.getClass().getSimpleName();
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                invoke(method, event);
                return true;
            }
        }
        return false;
    }

    private void invoke(Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(this, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called by the container once, after the container is attached.
     */
    protected void serviceInit() {
    }

    /**
     * Called by the container at shutdown.
     */
    protected void serviceDestory() {
    }

    public short getModuleType() {
        return 0;
    }

    public short getModuleVersion() {
        return 0;
    }

    /**
     * @return a fresh session id, unique within this SBB
     */
    public int generateId() {
        return sessionIds.incrementAndGet();
    }

    public void saveSession(int sessionId, ISession session) {
        if (sessions.put(sessionId, session) == null) {
            MonitorServFacade.getMonitorInstance().addSessions(1);
        }
    }

    /**
     * @return the removed session, or null
     */
    public ISession removeSession(int sessionId) {
        ISession session = sessions.remove(sessionId);
        if (session != null) {
            MonitorServFacade.getMonitorInstance().addSessions(-1);
        }
        return session;
    }

    /**
     * @return the saved session, or null; it stays saved
     */
    public ISession getSession(int sessionId) {
        return sessions.get(sessionId);
    }

    /**
     * Sends an OTP V1 message (recorded by {@link Dispatcher#getSentMessages()}).
     *
     * @return true
     */
    public boolean sendMessage(OTPMsg msg) {
        return record(msg);
    }

    /**
     * Sends an OTP V2 message (recorded by {@link Dispatcher#getSentMessages()}).
     *
     * @return true
     */
    public boolean sendMessage(OTPMsgV2 msg) {
        return record(msg);
    }

    /**
     * Sends an event to the destination in its address (recorded by {@link Dispatcher#getSentMessages()}).
     *
     * @return true
     */
    public boolean sendMessage(Object msg, int msgType) {
        return record(msg);
    }

    /**
     * Sends a message to {@code dest} (recorded by {@link Dispatcher#getSentMessages()}).
     *
     * @return true
     */
    public boolean sendMessage(Object msg, int msgType, OTPAddr dest) {
        return record(msg);
    }

    private static boolean record(Object msg) {
        Dispatcher.getInstance().getSentMessages().add(msg);
        return true;
    }
}
