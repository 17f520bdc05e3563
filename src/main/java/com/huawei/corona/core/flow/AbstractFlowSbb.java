/*
 * Base class for flow-driven service components. A request event gets a fresh context, built by
 * reflection from the subclass's type argument, and is run through the handle engine under the
 * given flow id. A response event looks up and removes its pending communication session by id,
 * cancels that session's timer and resumes the engine with the context stored in the session. The
 * constructor must create the engine before calling initHandleChains, because chain setup goes
 * through getEngine(). Container info is filled in lazily on the first event of either kind.
 */
package com.huawei.corona.core.flow;

import com.huawei.corona.core.dispatchmodel.ContainerInfo;
import com.huawei.corona.core.flow.communication.ICommBaseSession;
import com.huawei.corona.core.flow.orchestration.DefaultHandleEngine;
import com.huawei.corona.core.flow.orchestration.IHandleEngine;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.IInterfaceLogger;
import com.huawei.corona.core.logging.IRunningLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.sbb.AbstractSbb;
import com.huawei.sgp.core.sbb.Event;
import com.huawei.sgp.core.sbb.otpv2.EventV2;

import java.lang.reflect.ParameterizedType;

/**
 * 
 * flow的基础业务类，提供了context的创建，handler engine初始化封装及触发，缓存session清理，等方法的封装
 * 
 */
public abstract class AbstractFlowSbb<T extends IFlowContext<T>> extends AbstractSbb {

	// logger from logManager
	private final IDebugLogger debugLogger;
	private final IRunningLogger runningLogger;
	private final IInterfaceLogger interfaceLogger;

	// handle engine
	private final IHandleEngine<T> engine;

	/**
	 * Null until the first request or response event runs initContainerInfo.
	 */
	private ContainerInfo containerInfo; // 容器与业务板信息

	/**
	 * constructor
	 * 
	 * @param sbbName String
	 */
	public AbstractFlowSbb(String sbbName) {
		debugLogger = LogManager.getDebugLogger(sbbName);
		runningLogger = LogManager.getRunningLogger(sbbName);
		interfaceLogger = LogManager.getInterfaceLogger(sbbName);
		// Both calls run during superclass construction, so subclass field initializers have not
		// run yet when an override of createHandleEngine or initHandleChains executes.
		engine = createHandleEngine();
		initHandleChains();
	}

	/**
	 * get container information
	 * 
	 * @return ContainerInfo
	 */
	public final ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	public final IDebugLogger getDebugLogger() {
		return debugLogger;
	}

	public IInterfaceLogger getInterfaceLogger() {
		return interfaceLogger;
	}

	public IHandleEngine<T> getEngine() {
		return engine;
	}

	public final OTPAddr getOtpAddr() {
		// The address object returned by the container gets the module type and version written
		// into it and is then returned as is; it is not copied here.
		OTPAddr addr = this.getContainer().getNodeId();

		addr.setModuleType(this.getModuleType());
		addr.setModuleVersion(this.getModuleVersion());

		return addr;
	}

	public final OtpAddrV2 getOtpAddrV2() {
		OtpAddrV2 addrV2 = this.getContainer().getNodeIdV2();

		addrV2.getOtpAddr().setModuleType(this.getModuleType());
		addrV2.getOtpAddr().setModuleVersion(this.getModuleVersion());

		return addrV2;
	}

	public final IRunningLogger getRunningLogger() {
		return runningLogger;
	}

	/**
	 * Create the context of the current Flow. It instantiates an object of the
	 * generic context type through reflection, hence the required no-args
	 * constructor.
	 * 
	 * @param event Event received via interface
	 * @return a <code>T</code> object instantiated at runtime, or null on failure
	 */
	@SuppressWarnings("unchecked")
	protected T createContext(Event event) {

		try {
			// Works only when the runtime class directly extends AbstractFlowSbb with a concrete
			// type argument, e.g. MySbb extends AbstractFlowSbb<MyContext>. With a non-generic
			// class in between, the cast to ParameterizedType throws; that exception is caught
			// below and null is returned.
			Class<T> contextClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			T context = contextClass.newInstance();
			// The event's own priority is set first; for an EventV2 the priority from its message
			// header then overwrites it.
			context.setPriority(event.getPriority());
			if (event instanceof EventV2) {
				context.setPriority(((EventV2) event).getOtpMsgHeader().getPriority());
			}
			return context;
		} catch (Exception e) {
			debugLogger.error(DebugType.DFT_MSG_RECV, AbstractFlowSbb.class.getName(), "", e,
					new Object[] {});
		}
		// A null context makes onRequestEvent drop the event after the error has been logged.
		return null;

	}

	protected IHandleEngine<T> createHandleEngine() {
		return new DefaultHandleEngine<T>(this);
	}

	/**
	 * 初始化handel chains,初始之后，应使用engine
	 * (IHandleEngine)获取ChainAction；不应从容器取得ChainAction
	 * 
	 * @see      #getEngine()
	 */
	protected abstract void initHandleChains();

	/**
	 * handle a request event
	 * 
	 * @param event Event
	 * @param flowId int
	 */
	protected void onRequestEvent(Event event, int flowId) {

		handleInterfaceLog(event);

		// 初始化业务板信息，第一个业务请求进入的时候初始化
		initContainerInfo();
		// 创建context
		T ctx = createContext(event);
		if (ctx == null) {
			return;
		}
		engine.execute(flowId, ctx, event);
	}

	/**
	 * handle a response event
	 * 
	 * @param event Event
	 */
	protected void onResponseEvent(Event event) {

		handleInterfaceLog(event);
		initContainerInfo();

		// For an EventV2, the session id in the message header takes precedence over the event's
		// own id.
		int sessionId = event.getSessionId();
		if (event instanceof EventV2) {
			sessionId = ((EventV2) event).getOtpMsgHeader().getSessionId();
		}
		// Removing the session, rather than only reading it, means a duplicate or late response
		// with the same id finds nothing and is dropped here.
		ICommBaseSession<T, ?> commSession = (ICommBaseSession<T, ?>) removeSession(sessionId);

		if (commSession == null) {
			debugLogger.debug(DebugType.DFT_MSG_RECV, AbstractFlowSbb.class.getName(), "",
					"Cannot find the session whose id is", sessionId, "className is", event.getClass());
			return;
		}

		// The timer is cancelled so that it cannot fire later for a session already answered.
		getContainer().removeTimer(commSession.getTimerId());

		T context = commSession.getContext();
		// No flow id is passed: the engine continues with the context saved when the request was
		// sent.
		engine.execute(context, event);
	}

	private void handleInterfaceLog(Event event) {
		if (event instanceof EventV2) {
			interfaceLogger.log((EventV2) event);
		}
	}

	protected final void initContainerInfo() {
		// Re-fetches and initializes whenever the held info is missing or reports that it is not
		// initialized.
		if (containerInfo == null || !containerInfo.isInitialized()) {
			containerInfo = ContainerInfo.getCurrent();
			containerInfo.initialize(this.getContainer());
		}
	}
}
