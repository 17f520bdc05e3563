/*
 * Holds one key/value pair of optional strings and moves it to or from a ByteBuffer. encode writes
 * the key and then the value. Each is a one-byte presence flag, followed, when present, by a
 * 4-byte length and the UTF-8 bytes. decode reads them back in the same order into this object and
 * returns it. For example, key "ab" with a null value takes 1+4+2 bytes for the key and 1 byte for
 * the value, 8 in all.
 */
package com.huawei.corona.core.otp;

import com.huawei.sgp.core.codec.ISelfCodec;
import com.huawei.sgp.core.codec.OptField;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** 
 * 名值对
 *
 */
public class NamedParameter implements ISelfCodec
{
    /**
     * 名字
     */
    protected OptField<String> key = new OptField<String>();
    
    /**
     * 值
     */
    protected OptField<String> value = new OptField<String>();

    /**
     * 初始化名字和值，构造函数
     * 
     * @param key 名字
     * @param value 值
     */
    public NamedParameter(String key, String value)
    {
        // Fills the OptField instances created by the field initializers rather than replacing
        // them.
        this.key.setValue(key);
        this.value.setValue(value);
    }
    
    /**
     * 构造函数
     */
    public NamedParameter()
    {
    }
    
    /**
     * 获取名字
     * 
     * @return 名字
     */
    public final OptField<String> getKey()
    {
        return key;
    }
    
    /**
     * 获取值
     * 
     * @return 值
     */
    public final OptField<String> getValue()
    {
        return value;
    }
    
    /**
     * 设置名字
     * 
     * @param key 名字
     */
    public final void setKey(OptField<String> key)
    {
        // Stores the given OptField itself, so later changes the caller makes to it show up here
        // and in encode.
        this.key = key;
    }
    
    /**
     * 设置值
     * 
     * @param value 值
     */
    public final void setValue(OptField<String> value)
    {
        this.value = value;
    }
    
    @Override
    public String toString()
    {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
    
    /**
     * 名字编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeKey(ByteBuffer buffer) throws Exception
    {
        // A null key is written as the single byte 0 with no length, which decodeKey reads as
        // absent.
        if (this.key.getValue() == null)
        {
            buffer.put((byte)0);
        }
        else
        {
            buffer.put((byte)1).putInt(this.key.getValue().getBytes("UTF-8").length).put(this.key.getValue().getBytes("UTF-8"));
        }
    }
    
    /**
     * 名字解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeKey(ByteBuffer buffer) throws Exception
    {
        // Any nonzero flag counts as present; on a zero flag the key keeps whatever value it
        // already had.
        if (buffer.get() != 0)
        {
            byte[] valKey = readBytes(buffer);
            this.key.setValue(new String(valKey, "UTF-8"));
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
        // Rejects a negative length or one longer than the bytes left, throwing before an array of
        // that size is allocated.
        if (length < 0 || length > buffer.remaining())
        {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }
    
    /**
     * 值编码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void encodeValue(ByteBuffer buffer) throws Exception
    {
        if (this.value.getValue() == null)
        {
            buffer.put((byte)0);
        }
        else
        {
            buffer.put((byte)1).putInt(this.value.getValue().getBytes("UTF-8").length).put(this.value.getValue().getBytes("UTF-8"));
        }
    }
    
    /**
     * 值解码
     * 
     * @param buffer 缓冲区
     * @throws Exception 异常
     */
    private void decodeValue(ByteBuffer buffer) throws Exception
    {
        if (buffer.get() != 0)
        {
            byte[] valValue = readBytes(buffer);
            this.value.setValue(new String(valValue, "UTF-8"));
        }
    }
    
    @Override
    public void encode(ByteBuffer buffer) throws Exception
    {
        // The key must come before the value here and in decode, since the format has no field
        // tags.
        encodeKey(buffer);
        encodeValue(buffer);
    }
    
    @Override
    public Object decode(ByteBuffer buffer) throws Exception
    {
        decodeKey(buffer);
        decodeValue(buffer);
        return this;
    }
}
