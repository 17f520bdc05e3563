/*
 * Timeout timer for a sent message that is awaiting a response. Its period is the service time
 * plus an internal latency read from configuration ("InternalLatency", default 5), passed through
 * transformPeriod. For example, a service time of 30 with no configured value gives
 * transformPeriod(35). Each intermediate timeout resends the session's stored request. The last
 * timeout removes the session and resumes the flow engine with the session's context.
 */
package com.huawei.corona.core.flow.communication;

import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.flow.AbstractFlowSbb;
import com.huawei.corona.core.flow.IFlowContext;
import com.huawei.corona.core.timer.SgpTimerUtils;
import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.container.timer.RecycleTimeAdapter;

/**
 *
 * CommTimer对外发送数据的超时基类
 *
 */
public abstract class CommBaseTimer<T extends IFlowContext<T>, M> extends RecycleTimeAdapter {

	private static final int DEFAULT_INTERNAL_LATENCY = 5;

	/**
	 * 构造方法，超时时间加上内部时延
	 *
	 * @param sbb Sbb
	 * @param serviceTime 超时时间
	 * @param sessionId sessionId
	 * @param times 次数
	 */
	public CommBaseTimer(AbstractFlowSbb<T> sbb, int serviceTime, int sessionId, int times) {
		super(sbb, SgpTimerUtils.transformPeriod(serviceTime + getInternalLatency()), sessionId, times);
	}

	/**
	 * 获取内部时延
	 *
	 * @return 内部时延
	 */
	protected static int getInternalLatency() {
		// Read again for every new timer, so a changed setting affects only timers created
		// afterwards.
		return ConfigureDataService.getPropertyAsInteger("InternalLatency", DEFAULT_INTERNAL_LATENCY);
	}

	/**
	 * onLastTimeOut
	 *
	 * @param session 对话类对象
	 */
	public void onLastTimeOut(ISession session) {
		if (session == null) {
			return;
		}

		AbstractFlowSbb<T> sbb = (AbstractFlowSbb<T>) getServiceSbb();
		// The session is removed before the flow resumes, so a response that arrives afterwards is
		// not matched by onResponseEvent.
		sbb.removeSession(session.getSessionId());
		@SuppressWarnings("unchecked")
		ICommBaseSession<T, M> commSession = (ICommBaseSession<T, M>) session;
		T context = commSession.getContext();
		// A null event is passed where onResponseEvent would pass the received response.
		sbb.getEngine().execute(context, null);
	}

	/**
	 * onCommonTimeOut
	 *
	 * @param session 对话类对象
	 */
	public void onCommonTimeOut(ISession session) {
		if (session == null) {
			return;
		}

		@SuppressWarnings("unchecked")
		ICommBaseSession<T, M> commSession = (ICommBaseSession<T, M>) session;
		M request = commSession.getRequest();
		// When no request is stored, this timeout sends nothing.
		if (request != null) {
			sendMessage(request);
		}
	}

	protected abstract void sendMessage(M data);
}
