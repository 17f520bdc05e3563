/*
 * Static entry points that encode any object to bytes and decode bytes back through one shared
 * ObjectSerializer; decode casts unchecked to the caller's type, so a mismatch only fails where
 * the result is used.
 */
package com.huawei.corona.core.serialize;

public abstract class ObjectCodec {

    private static final ISerializer<byte[]> SERIALIZER = new ObjectSerializer();

    @SuppressWarnings("unchecked")
    public static <T> T decode(byte[] messageBytes) throws SerializeException {
        return (T) SERIALIZER.deserialize(messageBytes);
    }

    public static <T> byte[] encode(T object) throws SerializeException {
        return SERIALIZER.serialize(object);
    }
}
