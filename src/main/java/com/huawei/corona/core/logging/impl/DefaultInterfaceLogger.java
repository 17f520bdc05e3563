/*
 * Builds pipe-delimited interface log records for OTP messages and events, in two formats. The
 * four three-argument log overloads are gated by the listener's V1 switch and record the session,
 * trace id, addresses, hex message type, direction and result. The two single-argument overloads
 * are gated by the SOInterfaceLogSwitch property and record flag, interface name, node names,
 * local address, result code and a timestamp, optionally followed by the message content. Every
 * overload fills the buffer from getClearBuffer through buildLogRecord and passes the text to the
 * underlying logger's error method. Trace ids come from V2 bodies, and results are read by
 * reflection on a field named result.
 */
package com.huawei.corona.core.logging.impl;

import com.huawei.corona.core.cache.IFieldCache;
import com.huawei.corona.core.cache.impl.ThreadLevelFieldCache;
import com.huawei.corona.core.datamodel.ConfigureDataService;
import com.huawei.corona.core.datamodel.tables.node.NodeRecord;
import com.huawei.corona.core.datamodel.tables.node.NodeTable;
import com.huawei.corona.core.datetime.TimestampUtils;
import com.huawei.corona.core.dispatchmodel.NodeType;
import com.huawei.corona.core.logging.IInterfaceLogger;
import com.huawei.corona.core.logging.LogType;
import com.huawei.corona.core.otp.IOtpMsgBody;
import com.huawei.corona.core.otp.OtpMessage;
import com.huawei.corona.core.otp.ServiceHeader;
import com.huawei.corona.core.otp2.IOtpMsgBodyV2;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.otp.gen.cop.common.data.Result;
import com.huawei.otp.gen.cop.common.data.TraceInfo;
import com.huawei.sgp.core.model.otpv2.OtpMsgHeader;
import com.huawei.sgp.core.sbb.Event;
import com.huawei.sgp.core.sbb.otpv2.EventV2;
import com.huawei.sgp.core.sbb.otpv2.ForwardingEvent;
import com.huawei.sgp.core.util.Constant;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.TimeZone;

import org.apache.commons.lang3.SystemUtils;

public class DefaultInterfaceLogger extends AbstractLogger implements IInterfaceLogger
{
	/**
	 * Holds reflective Field lookups for getResultCode, so the result field of a message class is
	 * looked up through this cache.
	 */
	protected final IFieldCache fieldCache = new ThreadLevelFieldCache(
		ThreadLevelFieldCache.DYNAMIC_MODIFIERS, true);

	/**
	 * Supplies the V1 switch checked at the top of the four three-argument log overloads.
	 */
	protected final ConfigListener config = new ConfigListener();

	protected DefaultInterfaceLogger(String name)
	{
		super("INTERFACE", name);
	}

	@Override
	public void log(Event event, String direction, String result)
	{
		// When V1 logging is disabled the method returns before any header or buffer work.
		if (!this.config.isIfLogSwitchV1()) return;

		// The message type is written in hex, so type 31 is logged as "1f".
		String hexMsgID = Integer.toHexString(event.getType());
		String traceUniqueID = "";
		int sessionID = event.getSessionId();

		// A body with a service header overrides the event's own session id and supplies the trace
		// id; otherwise the trace id stays empty.
		if (event instanceof IOtpMsgBody)
		{
			ServiceHeader serviceHeader = ((IOtpMsgBody)event).getServiceHeader();
			if (serviceHeader != null)
			{
				traceUniqueID = serviceHeader.getTraceUniqueId().getValue();
				sessionID = serviceHeader.getSessionId();
			}
		}

		StringBuilder buffer = getClearBuffer();
		// buildLogRecord writes each value followed by "|", so session 5, an empty trace,
		// addresses "a" and "b", type "1f", direction "in" and result "ok" give "5||a|b|1f|in|ok|"
		// plus a line separator.
		buildLogRecord(buffer, sessionID, traceUniqueID, event.getSrcAddr(), event
			.getDestAddr(), hexMsgID, direction, result);

		this.getLogger().error(buffer.toString());
	}

	@Override
	public void log(OtpMessage message, String direction, String result)
	{
		if (!this.config.isIfLogSwitchV1()) return;

		String hexMsgID = Integer.toHexString(message.getMsgType());
		String traceUniqueID = "";
		// The session stays 0 when the message has no body or no service header, unlike the event
		// overload, which starts from the event's session id.
		int sessionID = 0;

		IOtpMsgBody body = message.getMsgBody();
		if (body != null)
		{
			ServiceHeader serviceHeader = body.getServiceHeader();
			if (serviceHeader != null)
			{
				traceUniqueID = serviceHeader.getTraceUniqueId().getValue();
				sessionID = serviceHeader.getSessionId();
			}
		}

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, sessionID, traceUniqueID, message.getSourceAddr()
			.toString(), message.getDestAddr().toString(), hexMsgID, direction, result);

		this.getLogger().error(buffer.toString());
	}

	@Override
	public void log(EventV2 event, String direction, String result)
	{
		if (!this.config.isIfLogSwitchV1()) return;

		String hexMsgID = Integer.toHexString(event.getType());
		int sessionID = event.getSessionId();
		// Only events that also implement IOtpMsgBodyV2 yield a trace id; other events log an
		// empty field.
		String traceUniqueId = getTraceUniqueId(event);

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, sessionID, traceUniqueId, event.getSrcAddr(), event
			.getDestAddr(), hexMsgID, direction, result);

		this.getLogger().error(buffer.toString());
	}

	@Override
	public void log(OtpMessageV2 message, String direction, String result)
	{
		if (!this.config.isIfLogSwitchV1()) return;

		String hexMsgID = Integer.toHexString(message.getMsgType());

		// Here the session id comes from the message header rather than from the body.
		int sessionID = message.getMsgHeader().getSessionId();

		IOtpMsgBodyV2 body = message.getMessageBody();
		String traceUniqueId = getTraceUniqueId(body);

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, sessionID, traceUniqueId, message.getSourceAddr()
			.toString(), message.getDestAddr().toString(), hexMsgID, direction, result);

		this.getLogger().error(buffer.toString());
	}

	@Override
	public void log(EventV2 event)
	{
		// This record is off unless the SOInterfaceLogSwitch property is set to true.
		if (!ConfigureDataService.getPropertyAsBoolean(
			"SOInterfaceLogSwitch", false)) return;

		OtpMsgHeader otpMsgHeader = event.getOtpMsgHeader();
		String protocol = "OTP";
		String flag = getFlagString(otpMsgHeader.getFlag());
		// The event itself is treated as the body, so the interface name is its class's simple
		// name with the request or response suffix cut.
		String interfaceName = getInterfaceName(otpMsgHeader, event);
		String localIp = Constant.SGP_NODENAME + ":" + getLocalIp();
		// For an event the node name comes from the source address; NodeType.valueOf can return
		// null, which leaves the field empty.
		NodeType nodeType = NodeType.valueOf(otpMsgHeader.getSourceAddr()
			.getOtpAddr().getNodeType());
		String sourceNodeName = "";
		if (nodeType != null) sourceNodeName = nodeType.getName();
		String traceUniqueId = getTraceUniqueId(event);
		int sessionId = otpMsgHeader.getSessionId();
		String localTime = TimestampUtils.getTimestamp("yyyyMMddHHmmss", TimeZone
			.getDefault());
		// A result is read only when the event implements IOtpMsgBodyV2. Any result code other
		// than "000000000" raises the level from information to error, and a missing result stays
		// at information.
		Result result = getEventResult(event);
		String level = LogLevel.INFO;
		if ((result != null) && (!result.getResultCode().equals("000000000")))
		{
			level = LogLevel.ERROR;
		}

		StringBuilder buffer = getClearBuffer();
		// Field order is level, flag, protocol, interface, source node, local address, trace id,
		// session, result code, result message, sp id, object id, user id, time, then an empty
		// trailing field.
		buildLogRecord(buffer, level, flag, protocol, interfaceName, sourceNodeName,
			localIp, traceUniqueId, sessionId, (result == null) ? ""
					: result.getResultCode(), (result == null) ? "" : result
					.getResultMessage(), getSpId(event), getObjectId(event), getUserId(event),
			localTime, "");

		// Content is appended unless SOInterfaceLogContentSwitch is set to false. Forwarding
		// events print their raw body bytes through Arrays.toString; other events print their
		// toString.
		if (ConfigureDataService.getPropertyAsBoolean(
			"SOInterfaceLogContentSwitch", true))
		{
			buffer.append("Content=");
			buffer
				.append((event instanceof ForwardingEvent) ? Arrays
					.toString(((ForwardingEvent)event).getBody()) : event);
			buffer.append(SystemUtils.LINE_SEPARATOR);
		}

		this.getLogger().error(buffer.toString());
	}

	@Override
	public void log(OtpMessageV2 message)
	{
		if (!ConfigureDataService.getPropertyAsBoolean(
			"SOInterfaceLogSwitch", false)) return;

		OtpMsgHeader otpMsgHeader = message.getMsgHeader();
		String protocol = "OTP";
		String flag = getFlagString(otpMsgHeader.getFlag());
		String interfaceName = getInterfaceName(otpMsgHeader, message.getMessageBody());
		String localIp = Constant.SGP_NODENAME + ":" + getLocalIp();
		// This overload names the node from the destination address and places it after the local
		// address, the reverse of the event overload's source-then-local order.
		NodeType nodeType = NodeType.valueOf(otpMsgHeader.getDestAddr()
			.getOtpAddr().getNodeType());
		String destNodeName = "";
		if (nodeType != null) destNodeName = nodeType.getName();
		String traceUniqueId = getTraceUniqueId(message.getMessageBody());
		int sessionId = otpMsgHeader.getSessionId();
		String localTime = TimestampUtils.getTimestamp("yyyyMMddHHmmss", TimeZone
			.getDefault());
		// A null message body yields no result, so the code and message fields are empty and the
		// level stays information.
		Result result = getResultCode(message.getMessageBody());
		String level = LogLevel.INFO;
		if ((result != null) && (!result.getResultCode().equals("000000000")))
		{
			level = LogLevel.ERROR;
		}

		StringBuilder buffer = getClearBuffer();
		buildLogRecord(buffer, level, flag, protocol, interfaceName, localIp,
			destNodeName, traceUniqueId, sessionId, (result == null) ? ""
					: result.getResultCode(), (result == null) ? "" : result
					.getResultMessage(), getSpId(message), getObjectId(message),
			getUserId(message), localTime, "");

		if (ConfigureDataService.getPropertyAsBoolean(
			"SOInterfaceLogContentSwitch", true))
		{
			buffer.append("Content=");
			// Without a decoded body, the raw bytes are printed instead.
			buffer.append((message.getMessageBody() == null) ? Arrays.toString(message
				.getBody()) : message.getMessageBody());
			buffer.append(SystemUtils.LINE_SEPARATOR);
		}

		this.getLogger().error(buffer.toString());
	}

	/**
	 * These hooks return empty strings; subclasses override them to fill the sp, object and user
	 * id fields of the single-argument records.
	 */
	protected Object getUserId(EventV2 event)
	{
		return "";
	}

	protected Object getObjectId(EventV2 event)
	{
		return "";
	}

	protected Object getSpId(EventV2 event)
	{
		return "";
	}

	protected String getUserId(OtpMessageV2 message)
	{
		return "";
	}

	protected String getObjectId(OtpMessageV2 message)
	{
		return "";
	}

	protected String getSpId(OtpMessageV2 message)
	{
		return "";
	}

	@Override
	public String getType()
	{
		return LogType.INTERFACE.name();
	}

	/**
	 * A null body gives an empty name; the header is not consulted here but is available to
	 * overrides.
	 */
	protected String getInterfaceName(OtpMsgHeader header, Object body)
	{
		if (body == null) return "";
		return getInterfaceName(body.getClass().getSimpleName());
	}

	/**
	 * Values are appended with StringBuilder.append, so a null is written as "null", and the
	 * record always ends with "|" before the line separator.
	 */
	private void buildLogRecord(StringBuilder buffer, Object... messages)
	{
		for (Object oneMsg : messages)
			buffer.append(oneMsg).append("|");

		buffer.append(SystemUtils.LINE_SEPARATOR);
	}

	/**
	 * 获取业务唯一标识
	 * @param event 业务消息
	 * @return 业务唯一标识
	 *
	 */
	private String getTraceUniqueId(Object event)
	{
		// Anything that is not a V2 body gives an empty trace id rather than null.
		if (event instanceof IOtpMsgBodyV2)
		{
			IOtpMsgBodyV2 body = (IOtpMsgBodyV2)event;
			return getTraceUniqueId(body);
		}
		return "";
	}

	/**
	 * 获取业务唯一标识
	 * @param body 消息体
	 * @return 业务唯一标识
	 *
	 */
	private String getTraceUniqueId(IOtpMsgBodyV2 body)
	{
		// A null body, service header or trace each give an empty string.
		if (body == null) return "";

		com.huawei.otp.gen.cop.common.data.ServiceHeader serviceHeader = body
			.getServiceHeader();
		if (serviceHeader != null)
		{
			TraceInfo trace = serviceHeader.getTrace();
			if (trace != null)
			{
				return trace.getTraceUniqueId();
			}
		}
		return "";
	}

	/**
	 * EventV2获取操作结果
	 * @param event OTPV2事件
	 * @return 操作结果
	 *
	 */
	private Result getEventResult(Object event)
	{
		if (event instanceof IOtpMsgBodyV2)
		{
			IOtpMsgBodyV2 body = (IOtpMsgBodyV2)event;
			return getResultCode(body);
		}
		return null;
	}

	/**
	 * 获取操作结果
	 * @param obj<Object> 消息体
	 * @return 操作结果
	 *
	 */
	private Result getResultCode(Object obj)
	{
		if (obj == null) return null;

		String fieldName = "result";
		// Looks up a field named result on the runtime class through the cache; if there is no
		// such field the method returns null.
		Field field = fieldCache.getField(obj.getClass(), fieldName);
		if (field == null) return null;

		// The declared type must equal Result exactly; a field of any other type is ignored.
		if (!field.getType().equals(Result.class)) return null;

		Result result = null;
		try
		{
			// Access failures are treated as no result rather than propagated to the logging call.
			result = (Result)field.get(obj);
		}
		catch (IllegalArgumentException e1)
		{
			result = null;
		}
		catch (IllegalAccessException e1)
		{
			result = null;
		}
		return result;
	}

	/**
	 * 获取本地IP
	 */
	private String getLocalIp()
	{
		int nodeType = Constant.SGP_NODETYPE;
		int nodeId = Constant.SGP_NODEID;
		// Looks up this node's record in NodeTable by unique index 1, using the node type and node
		// id as strings. With no record the address is empty, so the local field reads as the node
		// name followed by ":". This query runs on every single-argument log call.
		NodeRecord nodeRecord = NodeTable.getInstance().querySingle(
			NodeTable.getInstance().getUniqueIndexId(1), String.valueOf(nodeType),
			String.valueOf(nodeId));
		if (nodeRecord == null) return "";
		return nodeRecord.getIpAddress();
	}

	// 去掉消息名中的请求/响应后缀
	private String getInterfaceName(String msgName)
	{
		// Each check cuts at the last occurrence of the suffix; the first takes the later of "Req"
		// and "Rsp". "QueryUserRsp" gives "QueryUser", "QueryRequestRsp" gives "QueryRequest", and
		// "QueryReqEvent" is already cut to "Query" by the first check.
		int pos = Math.max(msgName.lastIndexOf("Req"), msgName.lastIndexOf("Rsp"));
		if (pos != -1) { return msgName.substring(0, pos); }
		pos = msgName.lastIndexOf("ReqEvent");
		if (pos != -1) { return msgName.substring(0, pos); }
		pos = msgName.lastIndexOf("RspEvent");
		if (pos != -1) { return msgName.substring(0, pos); }
		return msgName;
	}

	private String getFlagString(byte flag)
	{
		// Flag values 0 to 4 map to names; any other value gives an empty string.
		switch (flag)
		{
			case 0:
				return "request";
			case 1:
				return "response";
			case 2:
				return "exception";
			case 3:
				return "singleMessage";
			case 4:
				return "transfer";
		}
		return "";
	}
}
