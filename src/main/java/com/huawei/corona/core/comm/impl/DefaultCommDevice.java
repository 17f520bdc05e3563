/*
 * Builds OTP messages from a header and a body and hands them to the platform dispatcher,
 * optionally tracking a request with a session and a timeout timer. A typed body is encoded to
 * bytes, wrapped in an OtpMsgBody, and prefixed with a frame header whose length covers frame
 * header, message header and body. sendRequest runs the full chain: build the message, create a
 * session and put its id in the header, send, then start a timer that saves the session in the
 * SBB. The source address is filled in lazily and cached, so every header built by one device
 * shares it once it is found.
 */
package com.huawei.corona.core.comm.impl;

import com.huawei.corona.core.comm.CommException;
import com.huawei.corona.core.comm.ICommDevice;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.IInterfaceLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.otp2.IOtpMsgBodyV2;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.corona.core.otp2.OtpMsgStatus;
import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.codec.MessageEncoder;
import com.huawei.sgp.core.container.Dispatcher;
import com.huawei.sgp.core.container.ServiceContainer;
import com.huawei.sgp.core.container.timer.ITimer;
import com.huawei.sgp.core.model.otpv2.EncodeTypeEnum;
import com.huawei.sgp.core.model.otpv2.FrameHeader;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.model.otpv2.OtpMsgBody;
import com.huawei.sgp.core.model.otpv2.OtpMsgHeader;
import com.huawei.sgp.core.sbb.AbstractSbb;

import edu.umd.cs.findbugs.annotations.CheckForNull;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 信息发送工具类，基于body类型的方式发送信息给front端
 */
public class DefaultCommDevice implements ICommDevice
{
    protected static final IDebugLogger DEBUG_LOG = LogManager.getDebugLogger("Corona");

    // 收发消息的装饰器类
    private static final IInterfaceLogger INTERFACE_LOG = LogManager
        .getInterfaceLogger("interfaceLog");

    /**
     * Byte length of the frame header itself, added to the message header and body lengths when
     * the frame length is computed.
     */
    private static final int FRAME_HEADER_LEN = 8;

    /**
     * Fixed start marker written into every frame header built here.
     */
    private static final int MAGIC_NUMBER = 0x53475002;

    /**
     * 关联的SBB实例
     */
    private final AbstractSbb sbb;

    /**
     * OTP消息源地址
     */
    private OtpAddrV2 srcAddr;

    /**
     * 构造器
     * 
     * @param sbb SBB实例
     */
    public DefaultCommDevice(AbstractSbb sbb)
    {
        this.sbb = sbb;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtpMessageV2 createOtpMessage(OtpMsgHeader header, IOtpMsgBodyV2 body)
        throws CommException
    {
        if (body == null)
        {
            throw new CommException("OTP message body is null.");
        }

        // The encoder comes from getEncoder, so subclasses can choose where it comes from; an
        // encoder returning null or an empty array is rejected just below.
        byte[] bodyBytes = getEncoder().encode(body);

        if (ArrayUtils.isEmpty(bodyBytes))
        {
            throw new CommException("Message body cannot be encoded to valid binary.");
        }

        // The byte-level overload sets the typed body to null, so the typed body is set afterwards
        // to keep the original object on the message.
        OtpMessageV2 message = createOtpMessage(header, bodyBytes);
        message.setMessageBody(body);
        return message;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtpMessageV2 createOtpMessage(OtpMsgHeader header, byte[] body)
        throws CommException
    {
        if (header == null)
        {
            throw new CommException("OTP message header is null.");
        }

        if (body == null)
        {
            throw new CommException("OTP message body is null.");
        }

        // Only null is rejected here; an empty array is accepted and gives a frame length equal to
        // the frame header plus message header length.
        OtpMsgBody msgBody = createOtpMsgBody(body);
        FrameHeader frameHeader = createFrameHeader(header, msgBody);

        OtpMessageV2 otpMsg = new OtpMessageV2();
        otpMsg.setFrameHeader(frameHeader);
        otpMsg.setMsgHeader(header);
        otpMsg.setMsgBody(msgBody);
        otpMsg.setMessageBody(null);
        return otpMsg;
    }

    @Override
    public OtpMsgHeader createOtpMsgHeader(int messageType, byte flag, short priority,
        OtpAddrV2 destAddr)
    {
        // Shortcut for a message with no session: session id 0 and status NORMAL.
        return createOtpMsgHeader(messageType, 0,
            flag, OtpMsgStatus.NORMAL, priority, destAddr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OtpMsgHeader createOtpMsgHeader(int messageType, int sessionId, byte flag,
        byte status, short priority, OtpAddrV2 destAddr)
    {
        OtpMsgHeader header = new OtpMsgHeader();
        // Every header built here is marked for the Thrift compact codec, whatever encoder
        // actually produced the body.
        header.setProtocolType(EncodeTypeEnum.THRIFTCOMPACTCODEC.getValue());
        header.setMessageType(messageType);
        header.setSessionId(sessionId);
        header.setFlag(flag);
        header.setStatus(status);
        header.setPriority(priority);
        // The source address is resolved on first use and then reused; it may be null if it could
        // not be resolved.
        header.setSourceAddr(getSrcAddr());
        header.setDestAddr(destAddr);
        return header;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendOtpMessage(OtpMessageV2 message, Object context)
        throws CommException
    {
        if (message == null)
        {
            throw new CommException("Send OTP message fail, reason: message is null.");
        }

        // A false result from the dispatcher becomes a CommException, so the interface log below
        // records only messages the platform accepted.
        boolean result = Dispatcher.getInstance().sendMessage(message);

        if (!result)
        {
            throw new CommException("Send OTP message fail, reason: platform send message fail.");
        }

        INTERFACE_LOG.log(message);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendOtpMessage(OtpMsgHeader header, IOtpMsgBodyV2 body,
        Object context)
        throws CommException
    {
        OtpMessageV2 message = createOtpMessage(header, body);
        sendOtpMessage(message, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRequest(OtpMsgHeader header, IOtpMsgBodyV2 body, int timeout,
        int times, Object context)
        throws CommException
    {
        // The order matters: the session id is generated before the header is sent, and the timer
        // starts only if sending did not throw, so a failed send leaves no saved session and no
        // timer.
        OtpMessageV2 message = createOtpMessage(header, body);
        ISession session = createSession(message, context);
        header.setSessionId(session.getSessionId());
        sendOtpMessage(message, context);
        startTimer(session, timeout, times);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession createSession(OtpMessageV2 message, Object context)
    {
        // The session gets a fresh id from the SBB but is not saved here; it is saved only when
        // startTimer creates a timer.
        ISession session = doCreateSession(message, context);
        session.setSessionId(getSbb().generateId());
        return session;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startTimer(ISession session, int timeout, int times)
    {
        if (session == null)
        {
            DEBUG_LOG.error(DebugType.DFT_MSG_SEND, DefaultCommDevice.class.getName(),
                "",
                "Cannot start timer because session is null.");
            return;
        }

        // Subclasses may return null from doCreateTimer to skip the timeout; the session is then
        // not saved either.
        ITimer timer = doCreateTimer(session, timeout, times);

        if (timer == null)
        {
            DEBUG_LOG.debug(DebugType.DFT_MSG_SEND, DefaultCommDevice.class.getName(),
                "",
                "No need start timer because no timer created.");
            return;
        }

        // The timer is registered first so its id can be stored on the session, then the session
        // is saved under its id, which is the key CommTimer uses to remove it on timeout.
        getSbb().getContainer().setTimer(timer);
        session.setTimerId(timer.getTimerId());
        getSbb().saveSession(session.getSessionId(), session);
    }

    /**
     * 创建Session
     * 
     * @param request Session中记录的请求消息
     * @param context 信息发送用户标识信息
     * @return ISession 创建的Session
     */
    protected ISession doCreateSession(OtpMessageV2 request, Object context)
    {
        return new CommSession();
    }

    /**
     * 创建Timer
     * 
     * @param session 需要放到Timer当中的Session
     * @param timeout 定时器超时时长
     * @param times 定时器触发的总次数
     * @return ITimer 创建的Timer
     */
    @CheckForNull
    protected ITimer doCreateTimer(ISession session, int timeout, int times)
    {
        // The default timer removes the session after timeout milliseconds as interpreted by the
        // container timer.
        return new CommTimer(getSbb(), timeout, session.getSessionId());
    }

    /**
     * 构造原始数据消息帧头
     * 
     * @param header OTP消息头
     * @param body OTP消息体
     * @return 二进制消息帧头
     * @throws CommException 无法构造消息帧头时抛出此异常
     */
    protected FrameHeader createFrameHeader(OtpMsgHeader header, OtpMsgBody body)
        throws CommException
    {
        try
        {
            // The frame length counts all three parts; for example a 40-byte message header and a
            // 100-byte body give 8 + 40 + 100 = 148.
            int length = FRAME_HEADER_LEN + header.getOtpMsgHeaderLen()
                + body.getBody().length;
            FrameHeader frameHeader = new FrameHeader();
            frameHeader.setStartMagicNumber(MAGIC_NUMBER);
            frameHeader.setLength(length);
            return frameHeader;
        }
        catch (UnsupportedEncodingException e)
        {
            // Computing the header length can fail on character encoding, which is reported as a
            // CommException.
            throw new CommException(
                "Cannot calculate length of message header correctly.", e);
        }
    }

    /**
     * 创建OTP消息体
     * 
     * @param body 已编码过的二进制消息体
     * @return OTP消息体对象
     * @throws CommException 构造消息体失败时抛出异常
     */
    protected OtpMsgBody createOtpMsgBody(byte[] body)
        throws CommException
    {
        OtpMsgBody msgBody = new OtpMsgBody();
        msgBody.setBody(body);
        return msgBody;
    }

    /**
     * 获取消息编码工具
     * 
     * @return 编码工具
     */
    protected MessageEncoder getEncoder()
    {
        // Uses the container of the associated SBB, so this device needs an SBB with a container
        // unless a subclass overrides this method.
        return sbb.getContainer().getEncoder();
    }

    protected IInterfaceLogger getInterfaceLogger()
    {
        return INTERFACE_LOG;
    }

    /**
     * 获取关联的SBB实例
     * 
     * @return 关联的SBB实例
     */
    protected final AbstractSbb getSbb()
    {
        return sbb;
    }

    /**
     * 获取OTP消息源地址
     * 
     * @return 消息源地址
     */
    protected final OtpAddrV2 getSrcAddr()
    {
        // A null result is not cached, so resolution is retried on the next header until it
        // succeeds.
        if (srcAddr == null)
        {
            srcAddr = initSrcAddr();
        }

        return srcAddr;
    }

    /**
     * 初始化OTP消息源地址
     * 
     * @return 新建的OTP消息源地址
     */
    protected OtpAddrV2 initSrcAddr()
    {
        ServiceContainer container = sbb.getContainer();

        // Without a container the header is built with a null source address instead of failing.
        if (container == null)
        {
            DEBUG_LOG.error(DebugType.DFT_MSG_SEND, DefaultCommDevice.class.getName(),
                "",
                "Cannot create OTP source address because cannot get container of current sbb.");
            return null;
        }

        // The node address from the container is tagged with this SBB's module type and version.
        OtpAddrV2 addr = container.getNodeIdV2();
        addr.getOtpAddr().setModuleType(sbb.getModuleType());
        addr.getOtpAddr().setModuleVersion(sbb.getModuleVersion());
        return addr;
    }

}
