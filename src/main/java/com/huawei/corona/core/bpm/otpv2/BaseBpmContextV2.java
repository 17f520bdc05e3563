/*
 * Holds the per-execution state of a process context: execution, unique and trace ids, priority,
 * protocol type, status, service header, variables and a timestamp. It also holds the result error
 * and how handling exited. getExitType/setExitType and getHandleExitType/setHandleExitType read
 * and write the same exitType field. toString reports the exit type and, if an error with a
 * non-empty code string is set, adds the code and the error description with its %1, %2, ...
 * placeholders filled from variables. Each StringBuilder used for this text comes from one static
 * SafeStringBuilder that all instances share.
 */
package com.huawei.corona.core.bpm.otpv2;

import com.huawei.corona.core.bpm.IBpmContext;
import com.huawei.corona.core.error.IResultCode;
import com.huawei.corona.core.flow.orchestration.DefaultHandleExitType;
import com.huawei.corona.core.flow.orchestration.IHandleExitType;
import com.huawei.corona.core.util.SafeStringBuilder;
import com.huawei.otp.gen.cop.common.data.ServiceHeader;
import com.huawei.sgp.core.model.otpv2.EncodeTypeEnum;

import org.apache.commons.lang.ArrayUtils;

/**
 * A base implementation of IBpmContext for otp protocol.
 * 
 */
public class BaseBpmContextV2 implements IBpmContext {
	/**
	 * Both toString and getSummaryFromArray take their StringBuilder from this one static instance
	 * through getClearBuffer.
	 */
	private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

	protected String executionId = "";
	protected short priority = 0;
	/**
	 * The default protocol type is the compact codec value from EncodeTypeEnum.
	 */
	protected int protocolType = EncodeTypeEnum.THRIFTCOMPACTCODEC.getValue();
	protected byte status = 0;
	protected String traceId = "";
	private int needAuthPrice;
	
	public int getNeedAuthPrice() {
		return needAuthPrice;
	}

	public void setNeedAuthPrice(int needAuthPrice) {
		this.needAuthPrice = needAuthPrice;
	}

	protected String uniqueId = "";
	private transient IResultCode error = null;
	private transient IHandleExitType exitType = DefaultHandleExitType.NORMAL;
	/**
	 * Starts as an empty array, so with no variables set the placeholder loop in
	 * getSummaryFromArray does nothing.
	 */
	private Object[] variables = ArrayUtils.EMPTY_OBJECT_ARRAY;
	private ServiceHeader serviceHeader;
	private String timestamp = "";
	
	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public ServiceHeader getServiceHeader() {
		return serviceHeader;
	}

	public void setServiceHeader(ServiceHeader serviceHeader) {
		this.serviceHeader = serviceHeader;
	}

	public Object[] getVariables() {
		return variables;
	}

	public void setVariables(Object... variables) {
		this.variables = variables;
	}

	public IResultCode getError() {
		return error;
	}

	public void setError(final IResultCode newError) {
		this.error = newError;
	}

	public IHandleExitType getExitType() {
		return exitType;
	}

	public void setExitType(final IHandleExitType newExitType) {
		this.exitType = newExitType;
	}

	public int getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(final int newProtocolType) {
		this.protocolType = newProtocolType;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(final byte newStatus) {
		this.status = newStatus;
	}

	@Override
	public String getExecutionId() {
		return executionId;
	}

	@Override
	public IHandleExitType getHandleExitType() {
		return exitType;
	}

	@Override
	public short getPriority() {
		return priority;
	}

	@Override
	public String getTraceUniqueId() {
		return traceId;
	}

	public void setTraceUniqueId(final String otherTraceId) {
		this.traceId = otherTraceId;
	}

	@Override
	public void setExecutionId(final String executionId) {
		this.executionId = executionId;
	}

	@Override
	public void setHandleExitType(final IHandleExitType newExitType) {
		this.exitType = newExitType;
	}

	@Override
	public void setPriority(final short priority) {
		this.priority = priority;
	}

	@Override
	public String toString() {
		// The summary is turned into a String here, before this method takes its own builder from
		// the same BUFFER at the next step.
		final String errorStr = getSummaryFromArray(error, variables);
		StringBuilder buffer = BUFFER.getClearBuffer();
		buffer.append(getClass().getSimpleName()).append("[exitType=")
				.append(exitType);
		if (errorStr != null) {
			buffer.append(errorStr);
		}
		buffer.append("]");
		return buffer.toString();
	}

	private String getSummaryFromArray(final IResultCode code,
			final Object[] messages) {
		// Returns null when there is no error or its code string is empty, and toString then
		// appends nothing after the exit type.
		if ((code != null) && (!code.getStrValue().equals(""))) {
			final String erroCode = code.getStrValue();
            StringBuilder buffer = BUFFER.getClearBuffer();
            buffer.append(code.getDescription());

			// replace placeholders %1, %2, ... with the variables in order
			int j = 1;
			String msg = "";
			for (final Object oneMsg : messages) {
				msg = String.valueOf(oneMsg);
				// Only the first occurrence of "%j" is replaced, and each variable goes through
				// String.valueOf, so a null variable becomes "null". For example, description
				// "Missing %1 in %2" with variables {"id", "order"} becomes "Missing id in order".
				final int i = buffer.indexOf("%" + j);
				if (-1 != i) {
					buffer.replace(i, i + 2, msg);
				}
				j++;
			}

			// The filled-in description is copied out before setLength(0) empties the builder for
			// reuse. The result then reads, for example, ",errorCode=E01,description=Missing id in
			// order".
			final String summary = buffer.toString();
			buffer.setLength(0);
			buffer.append(",errorCode=").append(erroCode).append(",description=").append(summary);
			return buffer.toString();
		}
		return null;
	}
}
