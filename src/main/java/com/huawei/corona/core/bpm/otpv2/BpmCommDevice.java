/*
 * Keeps outgoing OTP messages in the process instead of sending them. sendOtpMessage appends each
 * message to a List held as a process variable named variableName on the AbstractBpmProcess passed
 * as the attachment, and logs it. Sessions are BpmSession objects tagged with the process instance
 * id. doCreateTimer returns null, so startTimer here sets no timer and only saves the session. The
 * attachment must be an AbstractBpmProcess for the casts to succeed.
 */
package com.huawei.corona.core.bpm.otpv2;

import com.huawei.corona.core.bpm.AbstractBpmProcess;
import com.huawei.corona.core.comm.CommException;
import com.huawei.corona.core.comm.impl.DefaultCommDevice;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.container.timer.ITimer;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.util.ArrayList;
import java.util.List;

public class BpmCommDevice extends DefaultCommDevice {
	/**
	 * The name of the process variable that collects the messages.
	 */
	private final String variableName;

	public BpmCommDevice(final AbstractSbb sbb, final String variableName) {
		super(sbb);
		this.variableName = variableName;
	}

	@Override
	public void startTimer(final ISession session, final int timeout,
			final int times) {
		if (session == null) {
			DEBUG_LOG.error(DebugType.DFT_MSG_SEND,
					DefaultCommDevice.class.getName(), "",
					"Cannot start timer because session is null.");
			return;
		}
		final ITimer timer = doCreateTimer(session, timeout, times);
		if (timer != null) {
			getSbb().getContainer().setTimer(timer);
			session.setTimerId(timer.getTimerId());
		}
		// Runs even when no timer was made, so the session is stored in either case.
		getSbb().saveSession(session.getSessionId(), session);
	}

	@Override
	protected ISession doCreateSession(final OtpMessageV2 message,
			final Object attachment) {
		final BpmSession session = new BpmSession();
		session.setProcessId(((AbstractBpmProcess) attachment)
				.getExecutionContext().getProcessInstanceId());
		return session;
	}

	@Override
	protected ITimer doCreateTimer(final ISession session, final int timeout,
			final int times) {
		return null;
	}

	@Override
	public void sendOtpMessage(final OtpMessageV2 message, final Object attachment)
			throws CommException {
		final Object value = ((AbstractBpmProcess) attachment)
				.getVariable(variableName);
		List<OtpMessageV2> list;
		// If the variable is missing or holds anything other than a List, a new list is created
		// and stored in its place.
		if ((value != null) && (value instanceof List)) {
			list = (List<OtpMessageV2>) value;
		} else {
			list = new ArrayList<OtpMessageV2>();
			((AbstractBpmProcess) attachment).setVariable(variableName, list);
		}
		// With a null message, nothing is logged. The variable may still have been set to a new
		// empty list.
		if (message != null) {
			list.add(message);
			getInterfaceLogger().log(message);
		}
	}
}
