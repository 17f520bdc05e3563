package com.huawei.corona.core.otp;

import com.huawei.sgp.core.codec.ISelfCodec;
import com.huawei.sgp.core.codec.OptField;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/** 
 *包含trace域信息
 */
public class TraceInfo implements ISelfCodec
{
    /** 
     *跟踪点
     */
    protected OptField<List<String>> traceCode = new OptField<List<String>>();

    /** 
     *用户ID
     */
    protected OptField<String> userId = new OptField<String>();

    /** 
     *报文发送系统时间
     */
    protected long time;

    /** 
     *源IP
     */
    protected String sourceIp;

    /** 
     *目的IP
     */
    protected String destIp;

    /** 
     *源设备类型名称
     */
    protected String sourceName;

    /** 
     *目标设备类型名称
     */
    protected String destName;

    /** 
     *获取跟踪点
     *@return [ list traceCode字段数组]
     */
    public final OptField<List<String>> getTraceCode()
    {
        return traceCode;
    }

    /** 
     *设置跟踪点
     *@param traceCode [ list traceCode字段数组]
     */
    public final void setTraceCode(OptField<List<String>> traceCode)
    {
        this.traceCode = traceCode;
    }

    /** 
     *获取用户ID
     *@return [ string的userID]
     */
    public final OptField<String> getUserId()
    {
        return userId;
    }

    /** 
     *设置用户ID
     *@param userId [ string的userID]
     */
    public final void setUserId(OptField<String> userId)
    {
        this.userId = userId;
    }

    /** 
     *获取报文发送系统时间
     *@return [报文发送系统时间]
     */
    public final long getTime()
    {
        return time;
    }

    /** 
     *设置报文发送系统时间
     *@param time [报文发送系统时间]
     */
    public final void setTime(long time)
    {
        this.time = time;
    }

    /** 
     *获取源IP
     *@return [源IP SourceIP字段 ]
     */
    public final String getSourceIp()
    {
        return sourceIp;
    }

    /** 
     *设置源IP
     *@param sourceIp [源IP SourceIP字段 ]
     */
    public final void setSourceIp(String sourceIp)
    {
        this.sourceIp = sourceIp;
    }

    /** 
     *获取目的IP
     *@return [string目的IP的destIP字段]
     */
    public final String getDestIp()
    {
        return destIp;
    }

    /** 
     *设置目的IP
     *@param destIp [string目的IP的destIP字段]
     */
    public final void setDestIp(String destIp)
    {
        this.destIp = destIp;
    }

    /** 
     *获取源设备类型名称
     *@return [源设备类型名称]
     */
    public final String getSourceName()
    {
        return sourceName;
    }

    /** 
     *设置源设备类型名称
     *@param sourceName [源设备类型名称]
     */
    public final void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    /** 
     *获取目标设备类型名称
     *@return [目标设备类型名称]
     */
    public final String getDestName()
    {
        return destName;
    }

    /** 
     *设置目标设备类型名称
     *@param destName [目标设备类型名称]
     */
    public final void setDestName(String destName)
    {
        this.destName = destName;
    }

    /**
     * 跟踪点编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeTraceCode(ByteBuffer buffer) throws Exception
    {
        // Layout: flag 1, a 4-byte count, then for each code a 4-byte length and UTF-8 bytes.
        // Example: ["x"] takes 1 + 4 + 4 + 1 = 10 bytes; absent takes 1. Elements must be
        // non-null.
        if (this.traceCode.getValue() != null)
        {
            buffer.put((byte)1).putInt(this.traceCode.getValue().size());
            for (String obj : this.traceCode.getValue())
            {
                buffer.putInt(obj.getBytes("UTF-8").length).put(obj.getBytes("UTF-8"));
            }
        }
        else
        {
            buffer.put((byte)0);
        }
    }

    /**
     * 跟踪点解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeTraceCode(ByteBuffer buffer) throws Exception
    {
        if (buffer.get() != 0)
        {
            List<String> optvalue = new LinkedList<String>();
            int nCount = buffer.getInt();
            // Bounds the count by the bytes left before looping. Each code needs at least 4 bytes
            // for its length, and a shortfall still throws from readBytes.
            if (nCount < 0 || nCount > buffer.remaining())
            {
                throw new BufferUnderflowException();
            }
            for (int i = 0; i < nCount; i++)
            {
                byte[] tmpVal = readBytes(buffer);
                optvalue.add(new String(tmpVal, "UTF-8"));
            }
            this.traceCode.setValue(optvalue);
        }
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
        // Rejects a negative length, or one past the remaining bytes, before allocating, by
        // throwing BufferUnderflowException. The length field has already been consumed by then.
        if (length < 0 || length > buffer.remaining())
        {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    /**
     * 用户ID编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeUserId(ByteBuffer buffer) throws Exception
    {
        if (this.userId.getValue() == null)
        {
            buffer.put((byte)0);
        }
        else
        {
            buffer.put((byte)1).putInt(this.userId.getValue().getBytes("UTF-8").length).put(this.userId.getValue().getBytes("UTF-8"));
        }
    }

    /**
     * 用户ID解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeUserId(ByteBuffer buffer) throws Exception
    {
        // A nonzero flag means present; on 0 the userId is left untouched.
        if (buffer.get() != 0)
        {
            byte[] valUserId = readBytes(buffer);
            this.userId.setValue(new String(valUserId, "UTF-8"));
        }
    }

    /**
     * 报文发送系统时间编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeTime(ByteBuffer buffer) throws Exception
    {
        // Fixed 8 bytes with no presence flag. It is always written, as 0 if never set.
        buffer.putLong(this.time);
    }

    /**
     * 报文发送系统时间解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeTime(ByteBuffer buffer) throws Exception
    {
        this.time = buffer.getLong();
    }

    /**
     * 源IP编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeSourceIp(ByteBuffer buffer) throws Exception
    {
        // sourceIp, destIp, sourceName and destName carry no presence flag. Each is a 4-byte
        // length plus UTF-8 bytes and must be non-null before encode. An empty string takes 4
        // bytes.
        buffer.putInt(this.sourceIp.getBytes("UTF-8").length).put(this.sourceIp.getBytes("UTF-8"));
    }

    /**
     * 源IP解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeSourceIp(ByteBuffer buffer) throws Exception
    {
        byte[] valSourceIp = readBytes(buffer);
        this.sourceIp = new String(valSourceIp, "UTF-8");
    }

    /**
     * 目的IP编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeDestIp(ByteBuffer buffer) throws Exception
    {
        buffer.putInt(this.destIp.getBytes("UTF-8").length).put(this.destIp.getBytes("UTF-8"));
    }

    /**
     * 目的IP解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeDestIp(ByteBuffer buffer) throws Exception
    {
        byte[] valDestIp = readBytes(buffer);
        this.destIp = new String(valDestIp, "UTF-8");
    }

    /**
     * 源设备类型名称编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeSourceName(ByteBuffer buffer) throws Exception
    {
        buffer.putInt(this.sourceName.getBytes("UTF-8").length).put(this.sourceName.getBytes("UTF-8"));
    }

    /**
     * 源设备类型名称解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeSourceName(ByteBuffer buffer) throws Exception
    {
        byte[] valSourceName = readBytes(buffer);
        this.sourceName = new String(valSourceName, "UTF-8");
    }

    /**
     * 目标设备类型名称编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeDestName(ByteBuffer buffer) throws Exception
    {
        buffer.putInt(this.destName.getBytes("UTF-8").length).put(this.destName.getBytes("UTF-8"));
    }

    /**
     * 目标设备类型名称解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeDestName(ByteBuffer buffer) throws Exception
    {
        byte[] valDestName = readBytes(buffer);
        this.destName = new String(valDestName, "UTF-8");
    }

    @Override
    public void encode(ByteBuffer buffer) throws Exception
    {
        // Order is traceCode, userId, time, then the four strings. Example: traceCode ["x"], no
        // userId and four empty strings give 10 + 1 + 8 + 16 = 35 bytes. decode must read in this
        // exact order, and ServiceHeader embeds this output without a length prefix.
        encodeTraceCode(buffer);
        encodeUserId(buffer);
        encodeTime(buffer);
        encodeSourceIp(buffer);
        encodeDestIp(buffer);
        encodeSourceName(buffer);
        encodeDestName(buffer);
    }

    @Override
    public Object decode(ByteBuffer buffer) throws Exception
    {
        // Mirrors encode step by step. The four mandatory strings decode as non-null, since a zero
        // length yields an empty string.
        decodeTraceCode(buffer);
        decodeUserId(buffer);
        decodeTime(buffer);
        decodeSourceIp(buffer);
        decodeDestIp(buffer);
        decodeSourceName(buffer);
        decodeDestName(buffer);
        return this;
    }
}
