/*
 * Carries the header fields of an OTP message and converts them to and from a ByteBuffer. encode
 * writes, in a fixed order, three 4-byte integers, the protocol version as a length-prefixed UTF-8
 * string, and then three optional fields, each led by a presence byte: the trace unique ID string,
 * a TraceInfo that encodes itself, and a counted list of NamedParameter pairs. decode reads the
 * same sequence into this object, so the two must change together. With no optional fields and
 * version "1.0", the header takes 4+4+4+4+3+1+1+1 = 22 bytes.
 */
package com.huawei.corona.core.otp;

import com.huawei.sgp.core.codec.ISelfCodec;
import com.huawei.sgp.core.codec.OptField;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/** 
 *服务头字段
 */
public class ServiceHeader implements ISelfCodec
{
    /** 
     *会话ID
     */
    protected int sessionId;

    /** 
     *返回结果
     */
    protected int result;

    /** 
     *协议类型
     */
    protected int protocolType = 0;

    /** 
     *协议版本号
     */
    protected String protocolVersion = "1.0";

    /** 
     *链路跟踪关联ID
     */
    protected OptField<String> traceUniqueId = new OptField<String>();

    /** 
     *链路跟踪参数
     */
    protected OptField<TraceInfo> trace = new OptField<TraceInfo>();

    /** 
     *自定义扩展字段
     */
    protected OptField<List<NamedParameter>> extendInfo = new OptField<List<NamedParameter>>();

    /** 
     *从ExtendInfo获取pairs数组中的key对应的value
     * 
     * @param key 
     *        ExtendInfo pairs数组中的key
     * @return 
     *        ExtendInfo pairsValue数组中的value
     */
    public String getExtendInfo(String key)
    {
        // Returns null when the extend-info field reports it is not needed, before the list is
        // touched.
        if (!extendInfo.isNeeded())
        {
            // 不在，返回为空
            return null;
        }

        // Scans in list order with a case-insensitive match, so with duplicate keys the first pair
        // wins; a pair whose key is null never matches.
        for (NamedParameter param : extendInfo.getValue())
        {
            if (key.equalsIgnoreCase(param.getKey().getValue()))
            {
                // 在，返回其对应的value
                return param.getValue().getValue();
            }
        }

        // 没有找到，返回为空
        return null;
    }

    /** 
     *清空ExtendInfo pairs
     */
    public void clearExtendInfo()
    {
        // Empties the existing list in place rather than dropping it, so a later encode still
        // writes the list as present with a count of 0.
        if (extendInfo.isNeeded())
        {
            extendInfo.getValue().clear();
        }
    }

    /** 
     *获取会话id
     *@return [整型sessionId]
     */
    public final int getSessionId()
    {
        return sessionId;
    }

    /** 
     *设置sessionid
     *@param sessionId [整型sessionId]
     */
    public final void setSessionId(int sessionId)
    {
        this.sessionId = sessionId;
    }

    /** 
     *获取返回结果
     *@return [整型result]
     */
    public final int getResult()
    {
        return result;
    }

    /** 
     *设置返回结果
     *@param result [整型result]
     */
    public final void setResult(int result)
    {
        this.result = result;
    }

    /** 
     *获取协议类型
     *@return [整型protocolType]
     */
    public final int getProtocolType()
    {
        return protocolType;
    }

    /** 
     *设置协议类型
     *@param protocolType [整型protocolType]
     */
    public final void setProtocolType(int protocolType)
    {
        this.protocolType = protocolType;
    }

    /** 
     *获取协议版本号
     *@return [协议版本号]
     */
    public final String getProtocolVersion()
    {
        return protocolVersion;
    }

    /** 
     *设置协议版本号
     *@param protocolVersion [协议版本号]
     */
    public final void setProtocolVersion(String protocolVersion)
    {
        this.protocolVersion = protocolVersion;
    }

    /** 
     *获取链路跟踪关联TraceUniqueID
     * @return [链路跟踪关联TraceUniqueID]
     */
    public final OptField<String> getTraceUniqueId()
    {
        return traceUniqueId;
    }

    /** 
     *设置链路跟踪关联TraceUniqueID
     * @param traceUniqueId [链路跟踪关联TraceUniqueID]
     */
    public final void setTraceUniqueId(OptField<String> traceUniqueId)
    {
        this.traceUniqueId = traceUniqueId;
    }

    /** 
     *获取trace
     *@return [trace信息]
     */
    public final OptField<TraceInfo> getTrace()
    {
        return trace;
    }

    /** 
     *设置trace
     *@param trace [trace信息]
     */
    public final void setTrace(OptField<TraceInfo> trace)
    {
        this.trace = trace;
    }

    /** 
     *获取扩展字段pair
     *@return [用于扩展字段pair的数组]
     */
    public final OptField<List<NamedParameter>> getExtendInfo()
    {
        return extendInfo;
    }

    /** 
     *设置扩展字段pair
     * @param extendInfo [扩展字段pair的数组]
     */
    public final void setExtendInfo(OptField<List<NamedParameter>> extendInfo)
    {
        this.extendInfo = extendInfo;
    }

    /**
     * 会话ID编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeSessionId(ByteBuffer buffer) throws Exception
    {
        // Each integer field takes 4 bytes in the buffer's byte order with no presence flag, so it
        // is always on the wire.
        buffer.putInt(this.sessionId);
    }

    /**
     * 会话ID解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeSessionId(ByteBuffer buffer) throws Exception
    {
        this.sessionId = buffer.getInt();
    }

    /**
     * 返回结果编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeResult(ByteBuffer buffer) throws Exception
    {
        buffer.putInt(this.result);
    }

    /**
     * 返回结果解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeResult(ByteBuffer buffer) throws Exception
    {
        this.result = buffer.getInt();
    }

    /**
     * 协议类型编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeProtocolType(ByteBuffer buffer) throws Exception
    {
        buffer.putInt(this.protocolType);
    }

    /**
     * 协议类型解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeProtocolType(ByteBuffer buffer) throws Exception
    {
        this.protocolType = buffer.getInt();
    }

    /**
     * 协议版本号编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeProtocolVersion(ByteBuffer buffer) throws Exception
    {
        // Unlike the optional fields, the version has no presence byte, just a 4-byte length and
        // the UTF-8 bytes, so "1.0" becomes 4+3 bytes.
        buffer.putInt(this.protocolVersion.getBytes("UTF-8").length).put(this.protocolVersion.getBytes("UTF-8"));
    }

    /**
     * 协议版本号解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeProtocolVersion(ByteBuffer buffer) throws Exception
    {
        byte[] valProtocolVersion = readBytes(buffer);
        this.protocolVersion = new String(valProtocolVersion, "UTF-8");
    }

    /**
     * 读取带长度前缀的字节数组
     * 
     * @param buffer 缓冲区
     * @return 字节数组
     */
    private static byte[] readBytes(ByteBuffer buffer)
    {
        int length = buffer.getInt();
        // Fails with BufferUnderflowException on a negative length or one past the remaining
        // bytes, before allocating the array, so a corrupt length cannot request a huge
        // allocation.
        if (length < 0 || length > buffer.remaining())
        {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    /**
     * 链路跟踪关联TraceUniqueID编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeTraceUniqueId(ByteBuffer buffer) throws Exception
    {
        // A null trace unique ID is written as the flag 0 alone. Otherwise the code writes flag 1,
        // a 4-byte byte count and the UTF-8 bytes, so a multi-byte character adds more than one to
        // the length.
        if (this.traceUniqueId.getValue() == null)
        {
            buffer.put((byte)0);
        }
        else
        {
            buffer.put((byte)1)
                    .putInt(this.traceUniqueId.getValue().getBytes("UTF-8").length)
                    .put(this.traceUniqueId.getValue().getBytes("UTF-8"));
        }
    }

    /**
     * 链路跟踪关联TraceUniqueID解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeTraceUniqueId(ByteBuffer buffer) throws Exception
    {
        // Any nonzero flag means present; a zero flag leaves the current value in place rather
        // than clearing it.
        if (buffer.get() != 0)
        {
            byte[] valTraceUniqueId = readBytes(buffer);
            this.traceUniqueId.setValue(new String(valTraceUniqueId, "UTF-8"));
        }
    }

    /**
     * trace编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeTrace(ByteBuffer buffer) throws Exception
    {
        if (this.trace.getValue() == null)
        {
            buffer.put((byte)0);
        }
        else
        {
            buffer.put((byte)1);
            // TraceInfo writes its own fields right after the flag; decodeTrace must consume
            // exactly those bytes for the fields that follow to line up.
            this.trace.getValue().encode(buffer);
        }
    }

    /**
     * trace解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeTrace(ByteBuffer buffer) throws Exception
    {
        if (buffer.get() != 0)
        {
            // A fresh TraceInfo is filled and stored, replacing any earlier trace value.
            TraceInfo obj = new TraceInfo();
            this.trace.setValue((TraceInfo)obj.decode(buffer));
        }
    }

    /**
     * 自定义扩展字段编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeExtendInfo(ByteBuffer buffer) throws Exception
    {
        if (this.extendInfo.getValue() != null)
        {
            // The count written is the number of pairs, not bytes; each pair then encodes its key
            // and value in turn.
            buffer.put((byte)1).putInt(this.extendInfo.getValue().size());
            for (NamedParameter obj : this.extendInfo.getValue())
            {
                obj.encode(buffer);
            }
        }
        else
        {
            buffer.put((byte)0);
        }
    }

    /**
     * 自定义扩展字段解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeExtendInfo(ByteBuffer buffer) throws Exception
    {
        if (buffer.get() != 0)
        {
            List<NamedParameter> optvalue = new LinkedList<NamedParameter>();
            int nCount = buffer.getInt();
            // Every pair needs at least its two flag bytes, so a negative count, or one above the
            // remaining bytes, cannot be valid and is rejected before the loop.
            if (nCount < 0 || nCount > buffer.remaining())
            {
                throw new BufferUnderflowException();
            }
            for (int i = 0; i < nCount; i++)
            {
                NamedParameter obj = new NamedParameter();
                optvalue.add((NamedParameter)obj.decode(buffer));
            }
            // Stores the newly built LinkedList, so a decode replaces, rather than appends to, any
            // pairs already held.
            this.extendInfo.setValue(optvalue);
        }
    }

    @Override
    public void encode(ByteBuffer buffer) throws Exception
    {
        // The field order here is the wire format and must match decode exactly, since no field
        // carries a tag or offset.
        encodeSessionId(buffer);
        encodeResult(buffer);
        encodeProtocolType(buffer);
        encodeProtocolVersion(buffer);
        encodeTraceUniqueId(buffer);
        encodeTrace(buffer);
        encodeExtendInfo(buffer);
    }

    @Override
    public Object decode(ByteBuffer buffer) throws Exception
    {
        // Reads in the same order as encode and returns this object itself, filled in, rather than
        // a new instance.
        decodeSessionId(buffer);
        decodeResult(buffer);
        decodeProtocolType(buffer);
        decodeProtocolVersion(buffer);
        decodeTraceUniqueId(buffer);
        decodeTrace(buffer);
        decodeExtendInfo(buffer);
        return this;
    }
}
