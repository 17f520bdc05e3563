/*
 * Ties a process instance id, set by BpmCommDevice.doCreateSession, to a request trace unique id
 * and a list of trace task strings. All three are null until set.
 */
package com.huawei.corona.core.bpm.otpv2;

import com.huawei.sgp.core.AbstractSession;

import java.util.List;

public class BpmSession extends AbstractSession {
	private String processId = null;

	/** 请求消息lastMessage.uniqueId */
	private String reqTraceUniqueId = null;
	
	/**
	 * The setter stores the caller's list object itself, so later changes to that list show here.
	 */
	private List<String>  traceTaskList = null;

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(final String processId) {
		this.processId = processId;
	}

	public String getReqTraceUniqueId() {
		return reqTraceUniqueId;
	}

	public void setReqTraceUniqueId(String reqTraceUniqueId) {
		this.reqTraceUniqueId = reqTraceUniqueId;
	}

	public List<String> getTraceTaskList() {
		return traceTaskList;
	}

	public void setTraceTaskList(List<String> traceTaskList) {
		this.traceTaskList = traceTaskList;
	}
	
	

}
