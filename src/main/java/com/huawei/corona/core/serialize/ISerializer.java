/*
 * Converts objects to an encoded form of type T and back.
 */
package com.huawei.corona.core.serialize;

public interface ISerializer<T> {

    T serialize(Object obj) throws SerializeException;

    Object deserialize(T value) throws SerializeException;

}
